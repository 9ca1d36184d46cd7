// Stand-in for the Spigot 1.12 API (stubs/): not the real server. A left click on a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final Player who;
	private final Inventory inventory;
	private final int slot;

	public InventoryClickEvent(Player who, Inventory inventory, int slot) {
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getClickedInventory() {
		return slot >= 0 && slot < inventory.getSize() ? inventory : null;
	}

	public ItemStack getCurrentItem() {
		if (getClickedInventory() == null)
			return null;
		ItemStack item = inventory.getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item; // an empty slot holds air
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * Always LEFT; Bukkit reports the click actually made.
	 */
	public ClickType getClick() {
		return ClickType.LEFT;
	}
}
