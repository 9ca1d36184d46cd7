/*
 * Runs the plugin's prepared SQL. query and update prepare a statement on Main's shared
 * connection, bind each argument as text, and then close the statement and the connection, so each
 * call stands alone. The punish helpers write punishments rows, with an expiry in milliseconds
 * from now or 0 for permanent. The is… checks and the history methods read those rows back as
 * PunishMethod objects. The IP ban helpers fill ipbans from the users table and read it.
 */
package me.ben.Utils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.ben.Main;

import org.bukkit.ChatColor;

public class PunishUtils {

	public static String banScreen = ChatColor.RED + "" + ChatColor.BOLD + "You are banned from this server!\n\n" + ChatColor.WHITE + "Reason: " + ChatColor.GRAY + "%reason%\n" + ChatColor.WHITE + "Expires: " + ChatColor.YELLOW + "%expire%";
	public static String kickScreen = ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked!\n\n" + ChatColor.WHITE + "Reason: " + ChatColor.GRAY + "%reason%";
	public static String ipbanScreen = ChatColor.RED + "" + ChatColor.BOLD + "Your IP is banned from this server!\n\n" + ChatColor.WHITE + "Reason: " + ChatColor.GRAY + "%reason%";

	/**
	 * Reads the current row of a ResultSet into one object, and a constructor such as
	 * PunishMethod::new fits it.
	 */
	public interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	// Each row of a query on Main's connection; the arguments fill its ?s
	public static <T> List<T> query(Row<T> row, String sql, Object... args) {
		List<T> list = new ArrayList<T>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// On an SQLException the trace is printed and the rows read so far are returned, so an
		// error looks like fewer rows or none.
		Main.setConnection();
		try {
			ps = prepare(sql, args);
			rs = ps.executeQuery();
			while (rs.next())
				list.add(row.read(rs));
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// This also closes the shared connection, so the next call's setConnection opens a new
			// one.
			Main.close(Main.getConnection(), ps, rs);
		}
		return list;
	}

	// The number of rows that a change touched
	public static int update(String sql, Object... args) {
		PreparedStatement ps = null;
		Main.setConnection();
		try {
			ps = prepare(sql, args);
			// The CREATE TABLE statements go through here too. They touch no rows and return 0,
			// the same value returned after a printed failure.
			return ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			Main.close(Main.getConnection(), ps, null);
		}
		return 0;
	}

	private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = Main.getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setString(i + 1, String.valueOf(args[i]));
		return ps;
	}

	// Records a login from an IP (Alts)
	public static void firstLogin(UUID uuid, String ip, String date) {
		update("INSERT INTO users (player, ip, date) VALUES (?, ?, ?)", uuid, ip, date);
	}

	// A duration of 0 seconds is a permanent punishment
	public static void punish(UUID uuid, Type type, long seconds, String punisher, String reason, String severity, String cat, int offence, String date) {
		// Seconds become milliseconds before the add: 3600 seconds at a time of 1,000,000 ms gives
		// an expiry of 4,600,000.
		long expire = seconds == 0 ? 0 : Main.getInstance().getActualTime() + seconds * 1000;
		update("INSERT INTO punishments (uuid, type, cat, severity, offence, reason, punisher, date, expire, active) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 1)",
				uuid, type, cat, severity, offence, reason, punisher, date, expire);
	}

	public static void tempBan(UUID uuid, long seconds, String punisher, String reason, String severity, String cat, int offence, String date) {
		punish(uuid, Type.BAN, seconds, punisher, reason, severity, cat, offence, date);
	}

	public static void tempMute(UUID uuid, long seconds, String punisher, String reason, String severity, String cat, int offence, String date) {
		punish(uuid, Type.MUTE, seconds, punisher, reason, severity, cat, offence, date);
	}

	public static void permanentBan(UUID uuid, String punisher, String reason, String severity, String cat, int offence, String date) {
		punish(uuid, Type.BAN, 0, punisher, reason, severity, cat, offence, date);
	}

	public static void permanentMute(UUID uuid, String punisher, String reason, String severity, String cat, int offence, String date) {
		punish(uuid, Type.MUTE, 0, punisher, reason, severity, cat, offence, date);
	}

	public static void warn(UUID uuid, String punisher, String reason, String severity, String cat, String date) {
		// A warning is stored with expire 0 and offence 1, so isPermanent reads it as permanent.
		punish(uuid, Type.WARN, 0, punisher, reason, severity, cat, 1, date);
	}

	// Ends the player's active punishments of that type
	public static void unPunish(UUID uuid, Type type) {
		// Every active row of that type is ended, not only the latest one, and the rows stay in
		// the table as history.
		update("UPDATE punishments SET active = 0 WHERE uuid = ? AND type = ?", uuid, type);
	}

	// An expired punishment stays active until the listeners lift it
	private static boolean isActive(UUID uuid, Type type) {
		// True when at least one active row of the type exists; the expiry is not checked.
		return !query(PunishMethod::new, "SELECT * FROM punishments WHERE uuid = ? AND type = ? AND active = 1", uuid, type).isEmpty();
	}

	public static boolean isBanned(UUID uuid) {
		return isActive(uuid, Type.BAN);
	}

	public static boolean isMuted(UUID uuid) {
		return isActive(uuid, Type.MUTE);
	}

	public static boolean isTpaBanned(UUID uuid) {
		return isActive(uuid, Type.TPA);
	}

	public static boolean isSellBanned(UUID uuid) {
		return isActive(uuid, Type.SELL);
	}

	public static List<PunishMethod> getActivePunishments(UUID uuid) {
		return query(PunishMethod::new, "SELECT * FROM punishments WHERE uuid = ? AND active = 1 ORDER BY id", uuid);
	}

	// All of a player's punishments, active or not
	public static List<PunishMethod> getHistory(UUID uuid) {
		return query(PunishMethod::new, "SELECT * FROM punishments WHERE uuid = ? ORDER BY id", uuid);
	}

	// Bans every IP that the player logged in from; the number of IPs banned
	public static int ipBan(UUID uuid, String punisher, String reason, String date) {
		// The arguments follow the order of the ?s: three in the SELECT list, then the player. One
		// row is added per distinct IP, and a player with no logins bans nothing and returns 0.
		return update("INSERT INTO ipbans (ip, reason, punisher, date) SELECT DISTINCT ip, ?, ?, ? FROM users WHERE player = ?", reason, punisher, date, uuid);
	}

	public static boolean isIPBanned(String ip) {
		// Only an exact text match on the address counts.
		return !getIPBans(ip).isEmpty();
	}

	public static List<IPBanMethod> getIPBans(String ip) {
		return query(IPBanMethod::new, "SELECT * FROM ipbans WHERE ip = ? ORDER BY id", ip);
	}
}
