/*
 * Runs the "Punishment Time" menu, where a staff member sets a temporary ban length and then
 * applies it. Each click in that menu reads the clicker's pending target UUID, reason and display
 * name from the static maps on PunishCommand, and the per-player duration object from Tempban.of.
 * Up and down buttons change one field of that duration and redraw the menu through
 * Tempban.openTemp, so the new value appears at once. The Temp Ban button turns the duration into
 * seconds, records the ban through PunishUtils, alerts staff and kicks the target. Go Back and a
 * finished ban remove the clicker from Tempban.chosen.
 */
package me.ben.Listeners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.ben.Main;
import me.ben.Page.PunishPage;
import me.ben.Page.Tempban;
import me.ben.PunishCommand;
import me.ben.Utils.FormatNumber;
import me.ben.Utils.PunishUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TempHandler implements Listener {


	@EventHandler
	public void clickTemp(InventoryClickEvent event) {
		// Clicks outside an inventory, or on slots with no item, meta or display name, return
		// before cancelling, so those clicks are left to the game.
		if(event.getClickedInventory() == null || event.getInventory() == null  || event.getClickedInventory().getName() == null || event.getInventory().getName() == null){
			return;
		}
		if (event.getCurrentItem() == null) {
			return;
		}
		if (event.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (event.getCurrentItem().getItemMeta().getDisplayName() == null) {
			return;
		}
		// Only the duration menu is handled here; it is recognised by a title that contains
		// "Punishment Time".
		if (!event.getInventory().getName().contains("Punishment Time")) {
			return;
		}
		// Every click past this point is cancelled, including clicks on unused slots, so no item
		// can be taken out of the menu.
		event.setCancelled(true);
		Player player = (Player) event.getWhoClicked();
		Tempban time = Tempban.of(player);
		// These maps are keyed by the clicking staff member; target must be present, since it is
		// used for the player lookups and for toString below.
		UUID target = PunishCommand.punishPlayer.get(player);
		String reason = PunishCommand.punishReason.get(player);
		String punished = PunishCommand.punishUser.get(player);
		Player p = Bukkit.getPlayer(target);
		OfflinePlayer op = Bukkit.getOfflinePlayer(target);
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		// Each button needs both its display name and its slot to match, because the same UP and
		// DOWN names appear in several slots.
		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED+"Go Back")&& event.getSlot() == 36){
			player.openInventory(PunishPage.openPunish(player, target.toString(), PunishCommand.punishReason.get(player)));
			Tempban.chosen.remove(player);
		}

		// UP buttons sit at slots 10, 12, 14 and 16, for weeks, days, hours and minutes; minutes
		// go up in steps of ten.
		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"UP")&& event.getSlot() == 10){
			time.weeks = time.weeks+1;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"UP")&& event.getSlot() == 12){
			time.days = time.days+1;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"UP")&& event.getSlot() == 14){
			time.hour = time.hour+1;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"UP")&& event.getSlot() == 16){
			time.minutes = time.minutes+10;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		// DOWN buttons at slots 28, 30, 32 and 34 step the same fields down and clamp at zero; for
		// example, minutes at 0 would become -10 and is reset to 0.
		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"DOWN")&& event.getSlot() == 28){
			int weeks = time.weeks-1;
			if(weeks < 0){
				weeks = 0;
			}
			time.weeks = weeks;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"DOWN")&& event.getSlot() == 30){
			int days = time.days-1;
			if(days < 0){
				days = 0;
			}
			time.days = days;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"DOWN")&& event.getSlot() == 32){
			int hour = time.hour-1;
			if(hour < 0){
				hour = 0;
			}
			time.hour = hour;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN.toString()+ChatColor.BOLD+"DOWN")&& event.getSlot() == 34){
			int minutes = time.minutes-10;
			if(minutes < 0){
				minutes = 0;
			}
			time.minutes = minutes;
			player.openInventory(Tempban.openTemp(player, target.toString(),PunishCommand.punishReason.get(player)));
		}

		// Applies the ban only if the target is not already banned and the chosen duration is not
		// zero; either failure messages the staff member and closes the menu.
		if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED+"Temp Ban")&& event.getSlot() == 44){
			if(PunishUtils.isBanned(target)){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
				player.closeInventory();
				return;
			}
			// Duration in seconds
			int weeks = time.weeks*604800;
			int days = time.days*86400;
			int hours = time.hour*3600;
			int mins = time.minutes*60;

			// Example: 1 week, 2 days and 30 minutes gives 604800 + 172800 + 1800 = 779400
			// seconds.
			int total = weeks+days+hours+mins;



			if(total==0){
				player.sendMessage(ChatColor.RED+"You must select a proper duration!");
				player.closeInventory();
				return;
			}
			// Passes the category string "TEMP", which HistoryPage shows as TEMP BAN, and a
			// timestamp in the month-day-year format set above.
			PunishUtils.tempBan(target,total,player.getName(),reason,"1","TEMP", 1, format.format(now));
			// Sends the alert to each online player with the Punish.Alert permission, which can
			// include the staff member who issued the ban.
			for(Player po: Main.getInstance().getServer().getOnlinePlayers()){
				if(po.hasPermission("Punish.Alert")){
					po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c"+player.getName()+" has temp-banned &c"+punished+" for "+reason));
				}
			}
			// An online target is kicked directly; otherwise the offline player's name is passed
			// to Main.kickPlayer with the same ban screen.
			if(p != null){
				long current = System.currentTimeMillis();
				long millis = total*1000L;
				long end = current+millis;
				// The current time is added and then subtracted again, so the text comes from
				// about total × 1000 milliseconds, e.g. 779400000 for the example above.
				String remaining = FormatNumber.MakeStr((end-System.currentTimeMillis()),1);
				p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
			}else{
				long current = System.currentTimeMillis();
				long millis = total*1000L;
				long end = current+millis; 
				String remaining = FormatNumber.MakeStr((end-System.currentTimeMillis()),1);
				Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
			}
			player.closeInventory();
			Tempban.chosen.remove(player);
			return;
		}
	}

	}
