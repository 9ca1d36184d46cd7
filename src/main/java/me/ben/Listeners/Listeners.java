/*
 * Enforces punishments when a player logs in, chats or runs a command, and supplies the
 * account-and-IP lookup that Alts uses. Each handler first asks PunishUtils whether a kind of
 * punishment is active. It then scans getActivePunishments, keeping the last matching entry, and
 * either blocks the action with a message giving the reason and time left, or, when a timed
 * punishment has passed its expiry, removes it with unPunish and lets the action through. Time
 * left is the expiry minus Main's getActualTime, passed to FormatNumber.MakeStr.
 */
package me.ben.Listeners;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import me.ben.Main;
import me.ben.Utils.FormatNumber;
import me.ben.Utils.IPBanMethod;
import me.ben.Utils.PunishMethod;
import me.ben.Utils.PunishUtils;
import me.ben.Utils.Type;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Listeners implements Listener{

	// Checks if the player has already joined from this IP
	public static boolean hasJoined(UUID player, String ip) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Main.setConnection();
		try {
			ps = Main.getConnection().prepareStatement("SELECT * FROM users WHERE player = ? AND ip = ?");
			ps.setString(1, player.toString());
			ps.setString(2, ip);
			rs = ps.executeQuery();
			// rs.next() is worked out before the finally block closes the resources. It is true
			// when at least one row matches. On an SQLException the method falls through to false,
			// so the caller treats the pair as new.
			return rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			Main.close(Main.getConnection(), ps, rs);
		}
		return false;
	}

	// Check if a player is muted (Chat)
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		String message = event.getMessage();
		Player player = event.getPlayer();
		if (PunishUtils.isMuted(player.getUniqueId())) {
			// If player is muted
			if (!message.startsWith("/")) {
				// If player sent a chat message
				PunishMethod punish = null;
				// When more than one entry matches, the last one in list order wins.
				for (PunishMethod pun : PunishUtils.getActivePunishments(player.getUniqueId())) {
					if (pun.getType() == Type.MUTE || pun.getType() == Type.TEMP_MUTE) {
						punish = pun;
					}
				}
				if (punish.isPermanent()) {
					event.setCancelled(true); // When cancelled message is not sent to anyone
					player.sendMessage(" ");
					player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You are Muted!");
					player.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + punish.getReason());
					player.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
					player.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW + Main.getInstance().getConfig().getString("Appeal-Link"));
					player.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)"));
					player.sendMessage(" ");
				} else {
					long end = punish.getExpire();
					// With an expiry of 10000 and a current time of 12000 the difference is -2000,
					// so the mute is removed and the message goes through. Type.MUTE is passed
					// here for temporary mutes as well.
					if (punish.getExpire() - Main.getInstance().getActualTime() <= 0) {
						PunishUtils.unPunish(player.getUniqueId(), Type.MUTE);
						event.setCancelled(false);
						return;
					}
					// With an expiry of 90000 and a current time of 30000, MakeStr gets 60000
					// milliseconds to display.
					long millis = end - Main.getInstance().getActualTime();
					final String format = FormatNumber.MakeStr(millis, 1);
					event.setCancelled(true); // When cancelled message is not sent to anyone
					player.sendMessage(" ");
					player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You are Muted!");
					player.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + punish.getReason());
					player.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
					player.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW + Main.getInstance().getConfig().getString("Appeal-Link"));
					player.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.YELLOW + format);
					player.sendMessage(" ");
				}
			}
		} else {
			// Unmuted players' chat is left uncancelled.
			event.setCancelled(false); // If they aren't muted, this event proceeds as usual
		}
	}
	
	// MUTE: Sending commands when muted
	@EventHandler(ignoreCancelled = true)
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		// Lowercased so the match against the config list ignores case on both sides.
		String message = event.getMessage().toLowerCase();
		// Reads the "prevented-cmds" list from config on every command.
		List<String> cmds = Main.getInstance().getConfig().getStringList("prevented-cmds");
		if (PunishUtils.isMuted(p.getUniqueId())) {
			PunishMethod punish = null;
			for (PunishMethod pun : PunishUtils.getActivePunishments(p.getUniqueId())) {
				if (pun.getType() == Type.MUTE || pun.getType() == Type.TEMP_MUTE) {
					punish = pun;
				}
			}
			for (final String blacklist : cmds) {
				// Matches the bare command or the command followed by a space, so an entry "msg"
				// blocks "/msg" and "/msg x" but not "/msgs".
				if (message.startsWith("/" + blacklist.toLowerCase() + " ") || message.equals("/" + blacklist.toLowerCase())) {
					if (punish.isPermanent()) {
						event.setCancelled(true);
						p.sendMessage(" ");
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You are Muted!");
						p.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + punish.getReason());
						p.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
						p.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW + Main.getInstance().getConfig().getString("Appeal-Link"));
						p.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)"));
						p.sendMessage(" ");
					} else {
						if ((punish.getExpire() - Main.getInstance().getActualTime()) <= 0) {
							PunishUtils.unPunish(p.getUniqueId(), Type.MUTE);
							event.setCancelled(false);
							return;
						}
						long millis = punish.getExpire() - Main.getInstance().getActualTime();
						final String format = FormatNumber.MakeStr(millis, 1);
						event.setCancelled(true);
						p.sendMessage(" ");
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You are Muted!");
						p.sendMessage(ChatColor.WHITE + "Reason: " + ChatColor.GRAY + punish.getReason());
						p.sendMessage(ChatColor.GOLD + "Believe your punishment was a mistake?");
						p.sendMessage(ChatColor.GOLD + "Post an appeal at: " + ChatColor.YELLOW + Main.getInstance().getConfig().getString("Appeal-Link"));
						p.sendMessage(ChatColor.WHITE + "Expires: " + ChatColor.YELLOW + format);
						p.sendMessage(" ");
					}
					// Stops after the first listed command that matches, so the mute message is
					// sent only once.
					return;
				}
			}
		}
	}
	
	// TPABAN: Sending commands when tpa banned
	@EventHandler(ignoreCancelled = true)
	public void TpaBanEvent(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		if (PunishUtils.isTpaBanned(p.getUniqueId())) {
			PunishMethod punish = null;
			for (PunishMethod pun : PunishUtils.getActivePunishments(p.getUniqueId())) {
				if (pun.getType() == Type.TPA) {
					punish = pun;
				}
			}
			// Only the first word of the message is compared, lowercased.
			String cmd = event.getMessage().toLowerCase().split(" ")[0];
			if (cmd.equals("/tpa") || cmd.equals("/tpahere") || cmd.equals("/etpa") || cmd.equals("/etpahere")) {
				// Every TPA entry goes through this expiry comparison; this handler has no branch
				// for permanent punishments.
				if ((punish.getExpire() - Main.getInstance().getActualTime()) <= 0) {
					PunishUtils.unPunish(p.getUniqueId(), Type.TPA);
					event.setCancelled(false);
					return;
				}
				long millis = punish.getExpire() - Main.getInstance().getActualTime();
				final String format = FormatNumber.MakeStr(millis, 1);
				event.setCancelled(true);
				p.sendMessage(" ");
				p.sendMessage(ChatColor.RED + "You have been removed access to this command.");
				p.sendMessage(ChatColor.RED + "You shall regain access to the command in:");
				p.sendMessage(ChatColor.YELLOW + format);
				p.sendMessage(" ");
			}
		}
	}
	
	// SELLBAN: Sending commands when sell banned
	@EventHandler
	public void SellBanEvent(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		if (PunishUtils.isSellBanned(p.getUniqueId())) {
			PunishMethod punish = null;
			for (PunishMethod pun : PunishUtils.getActivePunishments(p.getUniqueId())) {
				if (pun.getType() == Type.SELL) {
					punish = pun;
				}
			}
			String cmd = event.getMessage().toLowerCase().split(" ")[0];
			if (cmd.equals("/sell") || cmd.equals("/esell") || cmd.equals("/sellall") || cmd.equals("/esellall")){
				// Only a permanent sell ban cancels the command here; a timed one falls through
				// without any message.
				if (punish.isPermanent()) {
					event.setCancelled(true);
					p.sendMessage(" ");
					p.sendMessage(ChatColor.RED + "You have been removed access to this command permanently!");
					p.sendMessage(" ");
				}
			}
		}
	}

	// BAN: Prevent login when player is banned
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event) {
		Player player = event.getPlayer();
		// Handled at normal priority, before the IP check that runs at HIGH.
		if (PunishUtils.isBanned(player.getUniqueId())) {
			PunishMethod punish = null;
			for (PunishMethod pun : PunishUtils.getActivePunishments(player.getUniqueId())) {
				if (pun.getType() == Type.BAN || pun.getType() == Type.TEMP_BAN) {
					punish = pun;
				}
			}
			if (punish.isPermanent()) {
				// The banScreen template gets its %reason% and %expire% placeholders filled in;
				// the kick result is KICK_OTHER.
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, PunishUtils.banScreen.replace("%reason%", punish.getReason()).replace("%expire%", ChatColor.translateAlternateColorCodes('&', "&cPermanent &f(&7Never&f)")));
			} else {
				if ((punish.getExpire() - Main.getInstance().getActualTime()) <= 0) {
					PunishUtils.unPunish(player.getUniqueId(), Type.BAN);
					// Type.BAN is removed even when the matched entry was a TEMP_BAN.
					event.allow();
					return;
				}
				long millis = punish.getExpire() - Main.getInstance().getActualTime();
				final String format = FormatNumber.MakeStr(millis, 1);
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, PunishUtils.banScreen.replace("%reason%", punish.getReason()).replace("%expire%", format));
			}
		}
	}

	// IPBAN: Prevent login when player's IP is banned; after the ban check, which lets a player in once their ban ends
	@EventHandler(priority = EventPriority.HIGH)
	public void ipBanCheck(PlayerLoginEvent event) {
		String ip = event.getAddress().getHostAddress();
		if (PunishUtils.isIPBanned(ip)) {
			IPBanMethod punish = null;
			// As in the other handlers, the last IP ban returned is the one whose reason appears;
			// ipbanScreen fills only %reason%.
			for (IPBanMethod pun : PunishUtils.getIPBans(ip)) {
				punish = pun;
			}
			event.disallow(PlayerLoginEvent.Result.KICK_OTHER, PunishUtils.ipbanScreen.replace("%reason%", punish.getReason()));
		}
	}
}
