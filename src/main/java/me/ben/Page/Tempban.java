/*
 * Holds the temp-ban time that each staff member is choosing, keyed by their Player, and draws it
 * as the Punishment Time window. On first use, of creates the default entry of one hour, so a
 * reopened window shows the last choice.
 */
package me.ben.Page;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Tempban {

	// The time that each staff member chose; TempHandler changes it, and resets it to these defaults by removing it
	public static HashMap<Player, Tempban> chosen = new HashMap<Player, Tempban>();

	public int weeks = 0;
	public int days = 0;
	public int hour = 1;
	public int minutes = 0;

	public static Tempban of(Player p) {
		return chosen.computeIfAbsent(p, k -> new Tempban());
	}

	public static Inventory openTemp(Player p, String target, String reason) {
		Inventory inv = Bukkit.createInventory(p, 9*5, "Punishment Time");
		String[] names = {"Weeks", "Days", "Hours", "Minutes"};
		Tempban time = of(p);
		int[] values = {time.weeks, time.days, time.hour, time.minutes};
		// Column i sits at slots 10+2i (UP), 19+2i (value) and 28+2i (DOWN); for Hours, i is 2, so
		// it uses slots 14, 23 and 32.
		for (int i = 0; i < 4; i++) {
			inv.setItem(10 + 2*i, PunishPage.item(Material.ARROW, ChatColor.GREEN.toString() + ChatColor.BOLD + "UP"));
			inv.setItem(19 + 2*i, PunishPage.item(Material.WATCH, ChatColor.WHITE + names[i] + ": " + ChatColor.YELLOW + values[i]));
			inv.setItem(28 + 2*i, PunishPage.item(Material.ARROW, ChatColor.GREEN.toString() + ChatColor.BOLD + "DOWN"));
		}
		inv.setItem(36, PunishPage.item(Material.BED, ChatColor.RED + "Go Back"));
		inv.setItem(44, PunishPage.item(Material.BARRIER, ChatColor.RED + "Temp Ban", ChatColor.GRAY + reason));
		return inv;
	}
}
