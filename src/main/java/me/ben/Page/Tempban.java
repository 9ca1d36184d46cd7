package me.ben.Page;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Tempban {

	// The chosen time; TempHandler changes them and resets them
	public static int weeks = 0;
	public static int days = 0;
	public static int hour = 1;
	public static int minutes = 0;

	public static Inventory openTemp(Player p, String target, String reason) {
		Inventory inv = Bukkit.createInventory(p, 9*5, "Punishment Time");
		String[] names = {"Weeks", "Days", "Hours", "Minutes"};
		int[] values = {weeks, days, hour, minutes};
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
