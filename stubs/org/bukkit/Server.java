// Stand-in for the Spigot 1.12 API (stubs/): not the real server. It keeps the players of this run only.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public class Server {

	/**
	 * Public, unlike Bukkit's Server, so the console edits players and ops directly.
	 */
	public final Map<UUID, Player> players = new LinkedHashMap<UUID, Player>();
	public final Set<String> ops = new HashSet<String>();
	/** plugin.yml's commands, and its permissions' defaults, by lower-case name */
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final Map<String, String> permissions = new HashMap<String, String>();
	private final Map<UUID, String> names = new HashMap<UUID, String>();
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();

	public Player getPlayer(UUID uuid) {
		return players.get(uuid);
	}

	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		return new OfflinePlayer(names.get(uuid), uuid);
	}

	// Offline mode: the UUID follows from the name
	public OfflinePlayer getOfflinePlayer(String name) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		names.put(uuid, name);
		return new OfflinePlayer(name, uuid);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
