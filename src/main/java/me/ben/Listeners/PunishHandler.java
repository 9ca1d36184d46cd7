/*
 * Turns clicks in the "Punish" chest menu into actions against a target chosen earlier. The
 * handler reads the target UUID, reason and target name from PunishCommand's static maps, which
 * are keyed by the clicking staff member, so those entries must exist before the menu is used.
 * Each button is found by its display name and slot together. Navigation buttons open sub-menus.
 * Punishment buttons check for an existing ban or mute, record the punishment through PunishUtils,
 * alert holders of Punish.Alert, then message or kick the target and close the menu. Tiered chat,
 * gameplay and hacking punishments take their length from PunishPage.getDuration and the target's
 * past-offence count from PastOffenses.
 */
package me.ben.Listeners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.ben.Main;
import me.ben.Page.Category;
import me.ben.Page.HistoryPage;
import me.ben.Page.MoreOptions;
import me.ben.Page.PunishPage;
import me.ben.Page.Tempban;
import me.ben.PunishCommand;
import me.ben.Utils.FormatNumber;
import me.ben.Utils.PunishUtils;
import me.ben.Utils.Titles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Holds no fields of its own; all per-click state comes from the event and from the static maps in
 * PunishCommand.
 */
public class PunishHandler implements Listener {

	/**
	 * Runs for every inventory click the server reports, so the guards below must filter out
	 * clicks that are not on a named item in the Punish menu before any punishment state is read.
	 */
	@EventHandler
	public void clickPunish(InventoryClickEvent event) {
		// The clicked inventory is null when a click lands outside the window; both inventories
		// and both names are checked so the later getName().equals calls cannot throw.
		if (event.getClickedInventory() != null && event.getInventory() != null) {
			if (event.getClickedInventory().getName() != null && event.getInventory().getName() != null) {
				// Empty slots, items without meta and items without a display name return early,
				// because every button below is matched by its display name.
				if (event.getCurrentItem() == null) {
					return;
				}
				if (event.getCurrentItem().getItemMeta() == null) {
					return;
				}
				if (event.getCurrentItem().getItemMeta().getDisplayName() == null) {
					return;
				}
				// The menu is recognised by the title of the top inventory, so clicks in the
				// player's own inventory below it also pass this check and are cancelled while the
				// menu is open.
				if (!event.getInventory().getName().equals("Punish")) {
					return;
				}
				// Cancelling before any branch stops every click in this menu from moving items,
				// even when no button matches or the target lookup below fails.
				event.setCancelled(true);
				// Creative-mode inventory actions end here without running any button.
				if (event.getClick().isCreativeAction()) {
					event.setCancelled(true);
					return;
				}
				// getWhoClicked returns a HumanEntity; the cast assumes the clicker is a Player,
				// which is also the key type of the PunishCommand maps.
				Player player = (Player) event.getWhoClicked();
				// With no stored target for this clicker the click stops here, already cancelled,
				// and no punishment is written.
				UUID target = PunishCommand.punishPlayer.get(player);
				if (target == null) {
					return;
				}
				// reason goes into the stored record, the alerts and the screens shown to the
				// target; punished is the target's name and appears only in alert text.
				String reason = PunishCommand.punishReason.get(player);
				String punished = PunishCommand.punishUser.get(player);
				// p is null when the target is not online, which selects the offline path in each
				// kicking branch; op supplies the name used on that path.
				Player p = Bukkit.getPlayer(target);
				OfflinePlayer op = Bukkit.getOfflinePlayer(target);
				// One timestamp per click, formatted as month-day-year and 24-hour time, becomes
				// the date of whichever record is written.
				Date now = new Date();
				SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");


				// Each button is matched by display name and slot. The fifteen slots tested below
				// are all different, so at most one branch runs per click. The slot is what
				// separates the three "Severity 1" buttons at 20, 22 and 24, and the same holds
				// for severity 2 and 3. The navigation buttons open a sub-menu built for the same
				// target and reason, without closing this menu first.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.RED + "More Options") && event.getSlot() == 35) {
					player.openInventory(MoreOptions.OpenMore(player, target.toString(), PunishCommand.punishReason.get(player)));
				}

				// Temp Ban opens its sub-menu only for holders of punish.tempban; for anyone else
				// the click does nothing beyond the cancel.
				if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Temp Ban")
						&& event.getSlot() == 18) {
					if (player.hasPermission("punish.tempban")) {
						player.openInventory(Tempban.openTemp(player, target.toString(), PunishCommand.punishReason.get(player)));
					}
				}

				// The history view at slot 53 has no permission check and receives the same target
				// and reason as the other sub-menus.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.WHITE + "Show ALL Offences") && event.getSlot() == 53) {
					player.openInventory(HistoryPage.openHistory(player, target.toString(), PunishCommand.punishReason.get(player)));
				}

				// Kick has no permission check and writes no record through PunishUtils. Staff
				// with Punish.Alert are told first, then the target is removed with
				// PunishUtils.kickScreen after "%reason%" is replaced by the stored reason.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.RED + "Kick") && event.getSlot() == 36) {
					for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
						if (po.hasPermission("Punish.Alert")) {
							po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " kicked &c" + punished + " for " + reason));
						}
					}
					// An offline target is handled by passing its name from op to Main.kickPlayer;
					// an online one is kicked directly.
					if (p == null) {
						Main.kickPlayer(op.getName(), PunishUtils.kickScreen.replace("%reason%", PunishCommand.punishReason.get(player)));
					} else {
						p.kickPlayer(PunishUtils.kickScreen.replace("%reason%", PunishCommand.punishReason.get(player)));
					}
					player.closeInventory();
				}
				// Perm Ban needs Punish.PermBan; without it the click does nothing beyond the
				// cancel.
				if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "Perm Ban")
						&& event.getSlot() == 9) {
					if (player.hasPermission("Punish.PermBan")) {
						// An existing ban stops the branch with a message and closes the menu, so
						// no second ban record is written.
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(
									ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}
						// The record is written before anyone is alerted or kicked, with severity
						// "1", type "PERM", an offence count of 1 and the click timestamp.
						PunishUtils.permanentBan(target, player.getName(), reason, "1", "PERM", 1,
								format.format(now));
						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " has perm-banned &c" + punished + " for " + reason));
							}
						}
						// The ban screen has two placeholders: "%reason%" gets the stored reason
						// and "%expire%" gets the fixed Permanent text, since this ban has no
						// duration.
						if (p == null) {
							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)")));
						} else {
							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)")));
						}
						player.closeInventory();
					}
				}
				// Warning has no permission check. It writes a WARN record with severity "1". An
				// online target gets chat lines and a title naming the issuer; an offline target
				// only gets the record.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.RED + "Warning") && event.getSlot() == 17) {
					
					PunishUtils.warn(target, player.getName(), reason, "1", "WARN", format.format(now));
					for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
						if (po.hasPermission("Punish.Alert")) {
							po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " warned &c" + punished + " for " + reason));
						}
					}
					if (p != null) {
						p.sendMessage(" ");
						p.sendMessage(ChatColor.RED+""+ChatColor.BOLD + "You have been Warned!");
						p.sendMessage(ChatColor.YELLOW + reason);
						p.sendMessage(" ");
						Titles.sendFullTitle(p, 20, 100, 20, ChatColor.RED+""+ChatColor.BOLD + "Warning!", ChatColor.YELLOW + "Received warning from "+player.getName());
					}
					player.closeInventory();
				}
				// Chat severity 1 sits at slot 20 and mutes for a tiered time with no permission
				// check. An existing mute stops the branch before anything is written.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&aSeverity &a&l1"))
						&& event.getSlot() == 20) {
					if (PunishUtils.isMuted(target)) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already muted!"));
						player.closeInventory();
						return;
					}

					// The shown count is the past chat-severity-1 total plus one, capped at 5: 0
					// past gives 1, 2 past gives 3 and 7 past gives 8, then 5. A stored count of
					// -1 would give 0, which becomes 1. This capped value goes into the record and
					// the alert.
					int offenses = PastOffenses.getChat1(target) + 1;
					if (offenses == 0)
						offenses = 1;
					else if (offenses >= 5)
						offenses = 5;

					// getDuration receives the raw past count rather than the capped one. The
					// result is treated as seconds by the expiry maths below.
					Long time = PunishPage.getDuration(Category.ChatOffense, 1, PastOffenses.getChat1(target));

					// The mute record stores the duration, issuer, reason, severity "1", type
					// "CHAT", the capped count and the click timestamp.
					PunishUtils.tempMute(target, time, player.getName(), reason, "1", "CHAT", offenses,
							format.format(now));

					for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
						if (po.hasPermission("Punish.Alert")) {
							po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Chat Offence - Sev 1 ("+offenses+" offences)"));
						}
					}
					// Only an online target is told. The expiry is built by converting time from
					// seconds to milliseconds, adding it to now and then subtracting a fresh now.
					// A time of 3600 gives about 3,600,000 ms for FormatNumber.MakeStr. The appeal
					// line reads the Appeal-Link config key.
					if (p != null) {
						long current = System.currentTimeMillis();
						long millis = time * 1000L;
						long end = current + millis;
						String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
						p.sendMessage(" ");
						p.sendMessage(ChatColor.RED+""+ChatColor.BOLD + "You are Muted!");
						p.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + reason);
						p.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
						p.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW  + Main.getInstance().getConfig().getString("Appeal-Link"));
						p.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.YELLOW + remaining);
						p.sendMessage(" ");
					}
					player.closeInventory();
				}
				// Chat severity 2 at slot 29 follows the severity-1 path but uses the past chat-2
				// count and stores severity "2".
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&eSeverity &e&l2"))
						&& event.getSlot() == 29) {
					if (PunishUtils.isMuted(target)) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already muted!"));
						player.closeInventory();
						return;
					}

					// The cap is again 5: 4 past gives 5 and 9 past gives 10, then 5.
					int offenses = PastOffenses.getChat2(target) + 1;
					if (offenses == 0)
						offenses = 1;
					else if (offenses >= 5)
						offenses = 5;

					Long time = PunishPage.getDuration(Category.ChatOffense, 2, PastOffenses.getChat2(target));

					PunishUtils.tempMute(target, time, player.getName(), reason, "2", "CHAT", offenses,
							format.format(now));
					for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
						if (po.hasPermission("Punish.Alert")) {
							po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Chat Offence - Sev 2 ("+offenses+" offences)"));
						}
					}
					if (p != null) {

						long current = System.currentTimeMillis();
						long millis = time * 1000L;
						long end = current + millis;
						String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

						p.sendMessage(" ");
						p.sendMessage(ChatColor.RED+""+ChatColor.BOLD + "You are Muted!");
						p.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + reason);
						p.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
						p.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW  + Main.getInstance().getConfig().getString("Appeal-Link"));
						p.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.YELLOW + remaining);
						p.sendMessage(" ");
					}
					player.closeInventory();
				}
				// Chat severity 3 at slot 38 mutes permanently. There is no duration lookup, and
				// the offence count is always 1 in both the record and the alert.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&cSeverity &c&l3"))
						&& event.getSlot() == 38) {
					if (PunishUtils.isMuted(target)) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already muted!"));
						player.closeInventory();
						return;
					}

					// The record is written before the alert, as in the other branches, so staff
					// are only told after PunishUtils has been called.
					PunishUtils.permanentMute(target, player.getName(), reason, "3", "CHAT", 1, format.format(now));
					for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
						if (po.hasPermission("Punish.Alert")) {
							po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Chat Offence - Sev 3 (1 offences)"));
						}
					}
					if (p != null) {
						p.sendMessage(" ");
						p.sendMessage(ChatColor.RED+""+ChatColor.BOLD + "You are Muted!");
						p.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + reason);
						p.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
						p.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW  + Main.getInstance().getConfig().getString("Appeal-Link"));
						p.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)"));
						p.sendMessage(" ");
					}
					player.closeInventory();
				}
				// Gameplay severity 1 at slot 22 needs Punish.Ban and shares its display name with
				// the chat and hacking severity-1 buttons; only the slot tells them apart.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&aSeverity &a&l1")) && event.getSlot() == 22) {
					if (player.hasPermission("Punish.Ban")) {
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}

						// The count comes from the past gameplay-severity-1 total plus one and is
						// capped at 5, exactly as for chat.
						int offenses = PastOffenses.getGame1(target) + 1;
						if (offenses == 0)
							offenses = 1;
						else if (offenses >= 5)
							offenses = 5;

						// The Gameplay category is passed to getDuration so gameplay bans have
						// their own duration table, indexed by severity and raw past count.
						Long time = PunishPage.getDuration(Category.Gameplay, 1, PastOffenses.getGame1(target));

						// The ban record stores type "GAME" and severity "1" along with the
						// duration, issuer, reason, capped count and timestamp.
						PunishUtils.tempBan(target, time, player.getName(), reason, "1", "GAME", offenses,
								format.format(now));

						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Gameplay Offence - Sev 1 ("+offenses+" offences)"));
							}
						}
						// Both paths build the same expiry text from time in seconds. The offline
						// path hands the target's name to Main.kickPlayer, while the online path
						// kicks the Player directly.
						if (p == null) {
							long current = System.currentTimeMillis();
							long millis = time * 1000L;
							long end = current + millis;
							String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						} else {
							long current = System.currentTimeMillis();
							long millis = time * 1000L;
							long end = current + millis;
							String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						}
						player.closeInventory();
					}
				}
				// Gameplay severity 2 at slot 31 repeats the severity-1 steps with the past
				// gameplay-2 count and severity "2".
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&eSeverity &e&l2")) && event.getSlot() == 31) {
					if (player.hasPermission("Punish.Ban")) {
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}

						int offenses = PastOffenses.getGame2(target) + 1;
						if (offenses == 0)
							offenses = 1;
						else if (offenses >= 5)
							offenses = 5;

						Long time = PunishPage.getDuration(Category.Gameplay, 2, PastOffenses.getGame2(target));

						PunishUtils.tempBan(target, time, player.getName(), reason, "2", "GAME", offenses,
								format.format(now));
						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Gameplay Offence - Sev 2 ("+offenses+" offences)"));
							}
						}
						if (p == null) {
							long current = System.currentTimeMillis();
							long millis = time * 1000L;
							long end = current + millis;
							String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						} else {
							long current = System.currentTimeMillis();
							long millis = time * 1000L;
							long end = current + millis;
							String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						}
						player.closeInventory();
					}
				}
				// Gameplay severity 3 at slot 40 may come back from getDuration as -1, which is
				// turned into 0 before storing.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&cSeverity &c&l3"))
						&& event.getSlot() == 40) {
					if (player.hasPermission("Punish.Ban")) {
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}

						int offenses = PastOffenses.getGame3(target) + 1;
						if (offenses == 0)
							offenses = 1;
						else if (offenses >= 5)
							offenses = 5;

						Long time = PunishPage.getDuration(Category.Gameplay, 3, PastOffenses.getGame3(target));

						// a duration of -1 is stored as 0, which marks a permanent ban
						if (time == -1)
							time = 0L;

						// After the conversion a permanent result reaches tempBan as a duration of
						// 0.
						PunishUtils.tempBan(target, time, player.getName(), reason, "3", "GAME", offenses,
								format.format(now));

						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Gameplay Offence - Sev 3 ("+offenses+" offences)"));
							}
						}

						// A time of 0 shows the fixed Permanent text instead of computing an
						// expiry. Any other value is converted from seconds as in the other ban
						// branches.
						if (p == null) {
							String remaining;
							if (time == 0L) {
								remaining = ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)");
							} else {
								long current = System.currentTimeMillis();
								long millis = time * 1000L;
								long end = current + millis;
								remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
							}

							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						} else {
							String remaining;
							if (time == 0L) {
								remaining = ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)");
							} else {
								long current = System.currentTimeMillis();
								long millis = time * 1000L;
								long end = current + millis;
								remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
							}
							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						}
						player.closeInventory();
					}
				}


				// Hacking severity 1 at slot 24 uses the Hacking category and type "HACK"; its
				// alert names the offence Client Modifications.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&aSeverity &a&l1"))
						&& event.getSlot() == 24) {
					if (player.hasPermission("Punish.Ban")) {
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}

						int offenses = PastOffenses.getHack1(target) + 1;
						if (offenses == 0)
							offenses = 1;
						else if (offenses >= 5)
							offenses = 5;

						Long time = PunishPage.getDuration(Category.Hacking, 1, PastOffenses.getHack1(target));

						PunishUtils.tempBan(target, time, player.getName(), reason, "1", "HACK", offenses,
								format.format(now));

						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Client Modifications - Sev 1 ("+offenses+" offences)"));
							}
						}

						if (p == null) {
							long current = System.currentTimeMillis();
							long millis = time * 1000L;
							long end = current + millis;
							String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						} else {
							long current = System.currentTimeMillis();
							long millis = time * 1000L;
							long end = current + millis;
							String remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);

							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						}
						player.closeInventory();
					}
				}
				// Hacking severity 2 at slot 33 needs Punish.Ban and, unlike severity 1, also maps
				// a -1 duration to 0.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&eSeverity &e&l2")) && event.getSlot() == 33) {
					if (player.hasPermission("Punish.Ban")) {
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}

						int offenses = PastOffenses.getHack2(target) + 1;
						if (offenses == 0)
							offenses = 1;
						else if (offenses >= 5)
							offenses = 5;

						Long time = PunishPage.getDuration(Category.Hacking, 2, PastOffenses.getHack2(target));

						// With the conversion, a -1 from getDuration is stored as 0 and shown on
						// the ban screen as Permanent.
						if (time == -1)
							time = 0L;

						PunishUtils.tempBan(target, time, player.getName(), reason, "2", "HACK", offenses,
								format.format(now));

						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Client Modifications - Sev 2 ("+offenses+" offences)"));
							}
						}

						// The expiry text for both paths is chosen the same way as in gameplay
						// severity 3.
						if (p == null) {
							String remaining;
							if (time == 0L) {
								remaining = ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)");
							} else {
								long current = System.currentTimeMillis();
								long millis = time * 1000L;
								long end = current + millis;
								remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
							}

							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						} else {
							String remaining;
							if (time == 0L) {
								remaining = ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)");
							} else {
								long current = System.currentTimeMillis();
								long millis = time * 1000L;
								long end = current + millis;
								remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
							}
							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						}
						player.closeInventory();
					}
				}
				// Hacking severity 3 at slot 42 is the last button checked and needs Punish.Ban
				// like the other bans.
				if (event.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', "&cSeverity &c&l3"))
						&& event.getSlot() == 42) {
					if (player.hasPermission("Punish.Ban")) {
						if (PunishUtils.isBanned(target)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlayer is already banned!"));
							player.closeInventory();
							return;
						}

						// This count is capped at 3, not 5: 0 past gives 1, 2 past gives 3 and 5
						// past gives 6, then 3.
						int offenses = PastOffenses.getHack3(target) + 1;
						if (offenses == 0)
							offenses = 1;
						else if (offenses >= 3)
							offenses = 3;

						// The raw past hacking-3 count, not the capped value, selects the
						// duration.
						Long time = PunishPage.getDuration(Category.Hacking, 3, PastOffenses.getHack3(target));

						if (time == -1)
							time = 0L;

						// The record uses severity "3" and type "HACK"; a permanent result arrives
						// here as 0 after the conversion above.
						PunishUtils.tempBan(target, time, player.getName(), reason, "3", "HACK", offenses,
								format.format(now));

						for (Player po : Main.getInstance().getServer().getOnlinePlayers()) {
							if (po.hasPermission("Punish.Alert")) {
								po.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + player.getName() + " punished &c" + punished + " for Client Modifications - Sev 3 ("+offenses+" offences)"));
							}
						}

						// A duration of 0 shows Permanent on the ban screen, and any other value
						// shows the computed expiry.
						if (p == null) {
							String remaining;
							if (time == 0L) {
								remaining = ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)");
							} else {
								long current = System.currentTimeMillis();
								long millis = time * 1000L;
								long end = current + millis;
								remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
							}

							Main.kickPlayer(op.getName(), PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						} else {
							String remaining;
							if (time == 0L) {
								remaining = ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)");
							} else {
								long current = System.currentTimeMillis();
								long millis = time * 1000L;
								long end = current + millis;
								remaining = FormatNumber.MakeStr(end - System.currentTimeMillis(), 1);
							}
							p.kickPlayer(PunishUtils.banScreen.replace("%reason%", PunishCommand.punishReason.get(player)).replace("%expire%", remaining));
						}
						// The menu is closed only after the record, alerts and kick are done, and
						// the handler then returns.
						player.closeInventory();
						return;
					}
				}
			}
		}
	}
}
