/*
 * Handles /alts for staff after PunishCommand.staff's checks. It passes the first argument to
 * Alts, as an address when it contains a dot or colon and as a player name otherwise.
 */
package me.ben;

import me.ben.Listeners.Alts;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AltsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = PunishCommand.staff(sender);
		if (player == null)
			return true;
		// Only args[0] is read, and any further arguments are ignored.
		if (args.length < 1) {
			player.sendMessage(ChatColor.RED + "Usage: /alts <player or IP>");
			return true;
		}
		// An address lists the accounts that used it; a name lists the player's IPs
		if (args[0].contains(".") || args[0].contains(":"))
			Alts.getIPHistory(args[0], player);
		else
			Alts.getAltHistory(args[0], player);
		return true;
	}
}
