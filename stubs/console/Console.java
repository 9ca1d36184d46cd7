/*
 * Stand-in for the Minecraft server's console (stubs/): not the real host. It loads the plug-in that plugin.yml
 * names and plays the players' part, one line at a time:
 *   join NAME IP     NAME logs in from IP
 *   quit NAME        NAME leaves
 *   op NAME          NAME gets every permission
 *   NAME: TEXT       NAME chats, or runs TEXT as a command when it starts with /
 *   click NAME SLOT  NAME left-clicks SLOT of the inventory they have open
 * What players get is printed by the stand-in Player.
 */
package console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

	private static final Server server = Bukkit.getServer();

	public static JavaPlugin start() throws Exception {
		JavaPlugin plugin = JavaPlugin.load();
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = start();
		System.out.println("Enabled " + plugin.getName() + ". Type: join NAME IP, quit NAME, op NAME, NAME: TEXT, click NAME SLOT");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				handle(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	public static void handle(String line) throws Exception {
		String[] w = line.trim().split(" +", 3);
		if (w[0].endsWith(":") && w.length > 1) {
			Player p = online(w[0].substring(0, w[0].length() - 1));
			if (p != null)
				type(p, line.substring(line.indexOf(':') + 1).trim());
		} else if (w[0].equals("join") && w.length == 3) {
			join(w[1], w[2]);
		} else if (w[0].equals("quit") && w.length == 2) {
			Player p = online(w[1]);
			if (p != null && server.players.remove(p.getUniqueId()) != null)
				System.out.println(p.getName() + " left the game");
		} else if (w[0].equals("op") && w.length == 2) {
			server.ops.add(w[1].toLowerCase());
			System.out.println(w[1] + " is now op");
		} else if (w[0].equals("click") && w.length == 3) {
			Player p = online(w[1]);
			if (p != null && p.getOpenInventory() == null)
				System.out.println(p.getName() + " has no inventory open");
			else if (p != null)
				call(new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(w[2])));
		} else if (!line.trim().isEmpty()) {
			System.out.println("Unknown input. Type: join NAME IP, quit NAME, op NAME, NAME: TEXT, click NAME SLOT");
		}
	}

	private static void join(String name, String ip) throws Exception {
		Player p = new Player(name, server.getOfflinePlayer(name).getUniqueId());
		// Only the login event is fired; Bukkit follows an allowed login with PlayerJoinEvent,
		// which this stub never sends.
		PlayerLoginEvent login = call(new PlayerLoginEvent(p, InetAddress.getByName(ip)));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			p.kickPlayer(login.getKickMessage());
			return;
		}
		server.players.put(p.getUniqueId(), p);
		System.out.println(name + " joined the game");
	}

	// Chat is shown to everyone unless it is cancelled; a command goes to the executor that plugin.yml declares
	private static void type(Player p, String text) {
		if (!text.startsWith("/")) {
			// Fired on the calling thread, whereas Bukkit usually fires this event asynchronously.
			if (!call(new AsyncPlayerChatEvent(p, text)).isCancelled())
				System.out.println("[chat to all] <" + p.getName() + "> " + text);
			return;
		}
		if (call(new PlayerCommandPreprocessEvent(p, text)).isCancelled())
			return;
		String[] args = text.substring(1).split(" +");
		PluginCommand command = server.getPluginCommand(args[0]);
		if (command == null || command.getExecutor() == null)
			p.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			command.getExecutor().onCommand(p, command, args[0], Arrays.copyOfRange(args, 1, args.length));
	}

	private static Player online(String name) {
		for (Player p : server.getOnlinePlayers())
			if (p.getName().equalsIgnoreCase(name))
				return p;
		System.out.println(name + " is not online");
		return null;
	}

	private static <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}
}
