/*
 * Builds the 54-slot "All Punishments" menu for a target given as a UUID string, with a Go Back
 * bed in slot 45. Entries from PunishUtils.getHistory are placed in order into slots 0 to 44,
 * skipping any type that is not listed. Each entry becomes a map item whose name comes from its
 * category string and whose lore shows the reason, date, staff member and ID. Ban and mute entries
 * also show severity and offence.
 */
package me.ben.Page;

import java.util.ArrayList;
import java.util.UUID;

import me.ben.Utils.PunishMethod;
import me.ben.Utils.PunishUtils;
import me.ben.Utils.Type;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HistoryPage {

	public static Inventory openHistory(Player p, String target, String reason){
		// UUID.fromString throws IllegalArgumentException if target is not a valid UUID, so
		// callers must pass a well-formed one.
		UUID uid = UUID.fromString(target);
		Inventory inv = Bukkit.createInventory(p, 9*6, "All Punishments");

		ItemStack history = new ItemStack(Material.BED);
		ItemMeta historyim = history.getItemMeta();
		historyim.setDisplayName(ChatColor.RED+"Go Back");
		history.setItemMeta(historyim);
		// Slot 45 starts the bottom row, outside the 0–44 range the history fills, so no entry
		// covers the button.
		inv.setItem(45, history);

		int slot = 0;
		// The stack size rises with each entry shown, so the third entry listed appears as a stack
		// of three and numbers the list.
		int amount = 1;
		for(PunishMethod pun: PunishUtils.getHistory(uid)){
			// Stops after 45 entries; any later history entries are not shown.
			if(slot > 45-1){
				break;
			}
			// Only these punishment types are listed
			if(pun.getType() == Type.BAN||pun.getType() == Type.MUTE||pun.getType() == Type.WARN||pun.getType() == Type.SELL||pun.getType() == Type.TPA){

			}else{
				// A skipped entry uses no slot and no number, so the shown items stay contiguous.
				continue;
			}
			ItemStack userhistory = new ItemStack(Material.EMPTY_MAP, amount);
			ItemMeta userHistoryim = userhistory.getItemMeta();

			// A category string outside these eight keeps the item's default name.
			if(pun.getCat().equals("WARN")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"WARN");
			}else if(pun.getCat().equals("CHAT")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"CHAT OFFENCE");
			}else if(pun.getCat().equals("GAME")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"GAMEPLAY OFFENCE");
			}else if(pun.getCat().equals("HACK")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"CLIENT MODIFICATION");
			}else if(pun.getCat().equals("PERM")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"BAN PERM");
			}else if(pun.getCat().equals("TEMP")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"TEMP BAN");
			}else if(pun.getCat().equals("SELL")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"REVOKE SELL");
			}else if(pun.getCat().equals("TPA")){
				userHistoryim.setDisplayName(ChatColor.WHITE.toString()+ChatColor.BOLD+"TPA SPAM");
			}

			ArrayList<String> userhistoryar = new ArrayList<String>();
			userhistoryar.add(ChatColor.GRAY+pun.getReason());
			userhistoryar.add(" ");
			// Severity and offence count appear only for ban and mute entries; warn, sell and TPA
			// entries show just reason, date, staff and ID.
			if(pun.getType() == Type.BAN || pun.getType() == Type.MUTE){
				userhistoryar.add(ChatColor.WHITE+"Severity: "+ChatColor.WHITE.toString()+ChatColor.BOLD+pun.getSeverity() + ChatColor.WHITE+" ("+ChatColor.RED.toString()+ChatColor.BOLD+pun.getOffence()+ ChatColor.WHITE+")");
			}
			userhistoryar.add(ChatColor.WHITE+"Date: "+ChatColor.GRAY+pun.getDate());
			userhistoryar.add(ChatColor.WHITE+"Staff: "+ChatColor.GRAY+pun.getPunisher());
			userhistoryar.add(" ");
			userhistoryar.add(ChatColor.WHITE+"ID: "+ChatColor.RED+pun.getID());
			userHistoryim.setLore(userhistoryar);
			userhistory.setItemMeta(userHistoryim);
			inv.setItem(slot, userhistory);

			slot++;
			amount++;
		}
		return inv;
	}
	
}
