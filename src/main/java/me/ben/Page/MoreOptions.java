/*
 * Builds the three-row, 27-slot "More Options" menu. The sell ban, TPA ban and IP ban buttons sit
 * in the middle row at slots 11, 13 and 15, and the back button is at slot 18, the first slot of
 * the bottom row.
 */
package me.ben.Page;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MoreOptions {

	public static Inventory OpenMore(Player p, String target, String reason) {
		Inventory inv = Bukkit.createInventory(p, 9*3, "More Options");
		inv.setItem(11, PunishPage.item(Material.GOLD_INGOT, ChatColor.RED + "Sell Ban", ChatColor.GRAY + "Revokes /sell for good"));
		inv.setItem(13, PunishPage.item(Material.ENDER_PEARL, ChatColor.RED + "TPA Ban", ChatColor.GRAY + "Revokes /tpa for a while"));
		inv.setItem(15, PunishPage.item(Material.TNT, ChatColor.RED + "IP Ban", ChatColor.GRAY + "Bans every IP of the player"));
		inv.setItem(18, PunishPage.item(Material.BED, ChatColor.RED + "Go Back"));
		return inv;
	}
}
