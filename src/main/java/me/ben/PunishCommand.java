/*
 * Handles /punish <player> <reason>. It checks that the sender is a player with Punish.Use,
 * records the target and reason for that staff member in three static maps, and opens the Punish
 * menu. AltsCommand uses the same staff check.
 */
package me.ben;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import me.ben.Page.PunishPage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PunishCommand implements CommandExecutor {

	// Who each staff member is punishing, and why
	public static HashMap<Player, UUID> punishPlayer = new HashMap<Player, UUID>();
	/**
	 * The maps are keyed by the Player object and are not cleared in this class, so a new /punish
	 * from the same staff member overwrites the earlier entries.
	 */
	public static HashMap<Player, String> punishReason = new HashMap<Player, String>();
	public static HashMap<Player, String> punishUser = new HashMap<Player, String>();

	// The staff player behind a command (/punish, /alts), or null once the sender is told why not
	static Player staff(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return null;
		}
		if (!sender.hasPermission("Punish.Use")) {
			sender.sendMessage(ChatColor.RED + "You do not have permission to do this!");
			return null;
		}
		return (Player) sender;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = staff(sender);
		if (player == null)
			return true;
		if (args.length < 2) {
			player.sendMessage(ChatColor.RED + "Usage: /punish <player> <reason>");
			return true;
		}
		// The lookup is by name and works for a name that never joined, so the UUID may have no
		// rows at all.
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		// Every argument after the name goes into the reason: "/punish Steve spam in chat" gives
		// "spam in chat".
		String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
		punishPlayer.put(player, target.getUniqueId());
		punishReason.put(player, reason);
		punishUser.put(player, target.getName());
		player.openInventory(PunishPage.openPunish(player, target.getUniqueId().toString(), reason));
		return true;
	}
}
