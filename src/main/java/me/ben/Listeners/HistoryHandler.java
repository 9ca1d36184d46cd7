/*
 * Handles clicks inside the "All Punishments" inventory. Each click there is cancelled so items
 * cannot be moved. A click on the red "Go Back" item in slot 45 reopens the punish page, using the
 * target UUID and reason that PunishCommand keeps for the clicking player.
 */
package me.ben.Listeners;

import java.util.UUID;

import me.ben.Page.PunishPage;
import me.ben.PunishCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class HistoryHandler implements Listener {

	@EventHandler
	public void clickPunish(InventoryClickEvent event) {
		// These guards return before the title check, so a click on an empty slot or on an item
		// with no meta or display name is left uncancelled, even in this inventory.
		if (event.getClickedInventory() == null || event.getInventory() == null)
			return;

		if (event.getClickedInventory().getName() == null || event.getInventory().getName() == null)
			return;

		if (event.getCurrentItem() == null)
			return;

		if (event.getCurrentItem().getItemMeta() == null)
			return;

		if (event.getCurrentItem().getItemMeta().getDisplayName() == null)
			return;

		// Ensures the inventory is the right one
		if (!event.getInventory().getName().equals("All Punishments"))
			return;
		
		event.setCancelled(true);

		// The event is already cancelled above, so this branch only ends handling early for
		// creative-mode clicks.
		if (event.getClick().isCreativeAction()) {
			event.setCancelled(true);
			return;
		}

		Player player = ((Player) event.getWhoClicked());

		// Looked up from PunishCommand's map keyed by the clicking player; the value is set
		// outside this listener.
		UUID target = PunishCommand.punishPlayer.get(player);

		// If they click the "Go Back" item
		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Go Back")) {
			// The page reopens only when the display name and slot 45 both match.
			if (event.getSlot() == 45) {
				player.openInventory(PunishPage.openPunish(player, target.toString(), PunishCommand.punishReason.get(player)));
			}
		}
	}
}
