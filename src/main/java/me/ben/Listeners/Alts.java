/*
 * Records each player's login IP with the date when that account-and-IP pair is new, and gives
 * staff chat listings that link accounts and IPs in both directions. The login handler asks
 * Listeners.hasJoined about the pair and, on a miss, has PunishUtils.firstLogin store it. The two
 * lookup methods each call Main.setConnection, read rows from the users table, send one coloured
 * line per row to the requesting staff member, and close the connection, statement and result in a
 * finally block.
 */
package me.ben.Listeners;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.ben.Database;
import me.ben.Main;
import me.ben.Utils.PunishUtils;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class Alts implements Listener{

	/**
	 * Shared by every login this listener handles; it gives two-digit month and day and a
	 * four-digit year, and that text is stored as the row's date.
	 */
	SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

	// Loads user's IP address into database
	@EventHandler
	public void onFirstJoin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		// A row is added only when this exact UUID and IP pair is unknown, so a player who joins
		// from a new address gets an extra row, while rejoining from a known one adds nothing.
		if (!Listeners.hasJoined(p.getUniqueId(), e.getAddress().getHostAddress()))
			PunishUtils.firstLogin(p.getUniqueId(), e.getAddress().getHostAddress(), format.format(new Date()));
	}

	// Gathers all of the accounts that have used an IP
	public static void getIPHistory(String IP, Player admin) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Needed before each query, because the finally block below closes the connection too.
		Main.setConnection();
		try {
			ps = Main.getConnection().prepareStatement("SELECT * FROM users WHERE ip = ?");
			ps.setString(1, IP);
			rs = ps.executeQuery();
			// This first next() already moves onto row one, so the do-while prints that row before
			// it advances; a plain while loop would skip it.
			if (!rs.next()) {
				admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo accounts found!"));
			} else {
				admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aAlts of " + IP + ":"));
				do {
					UUID p = UUID.fromString(rs.getString("player"));
					String date = rs.getString("date");
					String text = ChatColor.DARK_GRAY + "* "
							+ ChatColor.YELLOW
							+ Bukkit.getOfflinePlayer(p).getName()
							+ ChatColor.GRAY
							+ " - "
							+ ChatColor.AQUA
							+ date;
					TextComponent message = new TextComponent(text);
					// Clicking the line opens a web profile page addressed by the account's UUID.
					message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://namemc.com/profile/" + p));
					admin.spigot().sendMessage(message);
				} while (rs.next());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			Main.close(Main.getConnection(), ps, rs);
		}
	}
	
	// Gathers all of the IP's from an alt
	public static void getAltHistory(String user, Player admin) {
		// The name only serves to find an OfflinePlayer, whose UUID is the key for the rows.
		OfflinePlayer player = Bukkit.getOfflinePlayer(user);
		ResultSet rs = null;
		Main.setConnection();
		try {
			// The UUID text goes straight into the query string, and no statement is kept here,
			// which is why null is passed for it at close.
			rs = Database.get("SELECT * FROM users WHERE player = '" + player.getUniqueId() + "'");
			if (!rs.next()) {
				admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo accounts found!"));
			} else {
				admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aIP's of " + player.getName() + ":"));
				do {
					String ip = rs.getString("ip");
					String date = rs.getString("date");
					String text = ChatColor.DARK_GRAY + "* "
							+ ChatColor.YELLOW
							+ ip
							+ ChatColor.GRAY
							+ " - "
							+ ChatColor.AQUA
							+ date;
					TextComponent message = new TextComponent(text);
					admin.spigot().sendMessage(message);
				} while (rs.next());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			Main.close(Main.getConnection(), null, rs);
		}
	}
}
