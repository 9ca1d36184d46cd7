// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	// Air has no meta
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}
