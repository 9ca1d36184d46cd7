// Stand-in for the Spigot 1.12 API (stubs/): not the real server. Only the materials that the plug-in uses.
package org.bukkit;

public enum Material {
	AIR, ARROW, BARRIER, BED, BOOK, BOOK_AND_QUILL, CHEST, DIAMOND_SWORD, EMPTY_MAP, ENDER_PEARL, FEATHER, GOLD_INGOT,
	IRON_SWORD, PAPER, SKULL_ITEM, STAINED_CLAY, TNT, WATCH;
}
