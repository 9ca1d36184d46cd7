/*
 * Holds the table of punishment lengths and builds the 54-slot "Punish" menu. getDuration looks up
 * a length by category, severity and number of past offences. item makes a named item with
 * optional lore and is used by both menus in this package. openPunish lays out the target's head
 * with the reason, the three category headings with a severity grid under each, and the punishment
 * buttons.
 */
package me.ben.Page;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PunishPage {

	/**
	 * These are the number of seconds in an hour and in a day.
	 */
	private static final long H = 3600, D = 86400;

	// Seconds, by category (in Category's order) and severity, then by past offences; -1 is permanent
	private static final long[][][] DURATIONS = {
		// ChatOffense 1, 2 (3 is a permanent mute)
		{ {H, 2*H, 6*H, D, 3*D}, {D, 3*D, 7*D, 14*D, 30*D} },
		// Gameplay 1, 2, 3
		{ {D, 3*D, 7*D, 14*D, 30*D}, {3*D, 7*D, 14*D, 30*D, 60*D}, {7*D, 14*D, 30*D, 60*D, -1} },
		// Hacking 1, 2, 3
		{ {7*D, 14*D, 30*D, 60*D, 90*D}, {30*D, 60*D, 90*D, 180*D, -1}, {90*D, 180*D, -1} },
		// Warning
		{},
		// Other 1: TPA bans
		{ {H, 6*H, D, 3*D, 7*D} },
	};

	// Held at the last step past the table's end
	public static long getDuration(Category category, int severity, int pastOffences) {
		// Category's ordinal picks the table row, so its constants must stay in the table's order,
		// and severity counts from 1. Warning has no rows and ChatOffense has none for severity 3,
		// so those calls throw ArrayIndexOutOfBoundsException.
		long[] steps = DURATIONS[category.ordinal()][severity - 1];
		// Example: Hacking severity 3 has 3 steps. With 4 past offences, min(4, 2) picks index 2,
		// which is -1, permanent. With 0 past offences the result is 90 days.
		return steps[Math.min(pastOffences, steps.length - 1)];
	}

	public static ItemStack item(Material material, String name, String... lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(name);
		if (lore.length > 0)
			im.setLore(Arrays.asList(lore));
		item.setItemMeta(im);
		return item;
	}

	public static Inventory openPunish(Player p, String target, String reason) {
		Inventory inv = Bukkit.createInventory(p, 9*6, "Punish");
		inv.setItem(4, item(Material.SKULL_ITEM, ChatColor.YELLOW + Bukkit.getOfflinePlayer(UUID.fromString(target)).getName(), ChatColor.GRAY + reason));
		inv.setItem(9, item(Material.BARRIER, ChatColor.RED + "Perm Ban"));
		inv.setItem(17, item(Material.PAPER, ChatColor.RED + "Warning"));
		inv.setItem(18, item(Material.WATCH, ChatColor.RED + "Temp Ban"));
		inv.setItem(11, item(Material.BOOK_AND_QUILL, ChatColor.WHITE.toString() + ChatColor.BOLD + "CHAT OFFENCE"));
		inv.setItem(13, item(Material.IRON_SWORD, ChatColor.WHITE.toString() + ChatColor.BOLD + "GAMEPLAY OFFENCE"));
		inv.setItem(15, item(Material.DIAMOND_SWORD, ChatColor.WHITE.toString() + ChatColor.BOLD + "CLIENT MODIFICATION"));
		// Severities 1 to 3 down each category's column
		for (int slot = 20; slot <= 24; slot += 2) {
			inv.setItem(slot, item(Material.STAINED_CLAY, ChatColor.translateAlternateColorCodes('&', "&aSeverity &a&l1")));
			inv.setItem(slot + 9, item(Material.STAINED_CLAY, ChatColor.translateAlternateColorCodes('&', "&eSeverity &e&l2")));
			inv.setItem(slot + 18, item(Material.STAINED_CLAY, ChatColor.translateAlternateColorCodes('&', "&cSeverity &c&l3")));
		}
		inv.setItem(35, item(Material.CHEST, ChatColor.RED + "More Options"));
		inv.setItem(36, item(Material.FEATHER, ChatColor.RED + "Kick"));
		inv.setItem(53, item(Material.BOOK, ChatColor.WHITE + "Show ALL Offences"));
		return inv;
	}
}
