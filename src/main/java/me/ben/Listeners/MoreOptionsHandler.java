/*
 * Handles clicks in the More Options window for the target that /punish stored for each staff
 * member. Every click there is cancelled. Go Back (slot 18) reopens the punish page. The sell, TPA
 * and IP ban buttons (slots 11, 13 and 15) need Punish.Ban, and each ban that goes through is
 * announced through alert.
 */
package me.ben.Listeners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.ben.Main;
import me.ben.Page.Category;
import me.ben.Page.PunishPage;
import me.ben.PunishCommand;
import me.ben.Utils.PunishUtils;
import me.ben.Utils.Type;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MoreOptionsHandler implements Listener {

	@EventHandler
	public void clickMore(InventoryClickEvent event) {
		// Clicks outside the window, or on items without a display name, are ignored before the
		// title is read.
		if (event.getClickedInventory() == null || event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null || event.getCurrentItem().getItemMeta().getDisplayName() == null)
			return;
		if (!event.getInventory().getName().equals("More Options"))
			return;
		event.setCancelled(true);
		Player player = (Player) event.getWhoClicked();
		UUID target = PunishCommand.punishPlayer.get(player);
		String reason = PunishCommand.punishReason.get(player);
		String punished = PunishCommand.punishUser.get(player);
		String name = event.getCurrentItem().getItemMeta().getDisplayName();
		String date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date());

		// This is checked before the permission, so Go Back works for anyone; both the name and
		// the slot must match.
		if (name.equals(ChatColor.RED + "Go Back") && event.getSlot() == 18) {
			player.openInventory(PunishPage.openPunish(player, target.toString(), reason));
			return;
		}
		if (!player.hasPermission("Punish.Ban"))
			return;
		if (name.equals(ChatColor.RED + "Sell Ban") && event.getSlot() == 11) {
			if (PunishUtils.isSellBanned(target)) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already sell banned!"));
			} else {
				// A sell ban takes duration 0 and offence number 1, whatever the history.
				PunishUtils.punish(target, Type.SELL, 0, player.getName(), reason, "1", "SELL", 1, date);
				alert("&c" + player.getName() + " has sell-banned &c" + punished + " for " + reason);
			}
		} else if (name.equals(ChatColor.RED + "TPA Ban") && event.getSlot() == 13) {
			if (PunishUtils.isTpaBanned(target)) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already TPA banned!"));
			} else {
				// With no earlier severity-1 TPA records, past is 0, so the ban takes the first
				// step of the Other table and is recorded as offence 1.
				int past = PastOffenses.count(target, "TPA", "1");
				PunishUtils.punish(target, Type.TPA, PunishPage.getDuration(Category.Other, 1, past), player.getName(), reason, "1", "TPA", past + 1, date);
				alert("&c" + player.getName() + " has TPA-banned &c" + punished + " for " + reason);
			}
		} else if (name.equals(ChatColor.RED + "IP Ban") && event.getSlot() == 15) {
			// A result of 0 means no IP was on record for the target, so nothing was banned and no
			// alert goes out.
			if (PunishUtils.ipBan(target, player.getName(), reason, date) == 0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo IP's found for this player!"));
			} else {
				alert("&c" + player.getName() + " has IP-banned &c" + punished + " for " + reason);
				Player p = Bukkit.getPlayer(target);
				if (p != null)
					p.kickPlayer(PunishUtils.ipbanScreen.replace("%reason%", reason));
			}
		} else {
			// Any other item returns here without closing the window, as a missing Punish.Ban does
			// above.
			return;
		}
		player.closeInventory();
	}

	/**
	 * Sends the &-coded message to each online holder of Punish.Alert, including the acting staff
	 * member when they hold it.
	 */
	private static void alert(String message) {
		for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
			if (po.hasPermission("Punish.Alert")) {
				po.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			}
		}
	}
}
