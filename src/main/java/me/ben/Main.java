/*
 * The plugin's entry point. On enable it stores itself in a static field, writes the default
 * config, creates the three tables, registers the listeners and both command executors, and opens
 * the BungeeCord outgoing channel. Every database call shares one static connection. setConnection
 * reopens it from config.yml whenever it is null or closed, and PunishUtils closes it after each
 * statement, so each of its calls opens a fresh connection.
 */
package me.ben;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.ben.Listeners.Alts;
import me.ben.Listeners.HistoryHandler;
import me.ben.Listeners.Listeners;
import me.ben.Listeners.MoreOptionsHandler;
import me.ben.Listeners.PunishHandler;
import me.ben.Listeners.TempHandler;
import me.ben.Utils.PunishUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main instance;
	private static Connection connection;

	@Override
	public void onEnable() {
		// This must run first: createTables and setConnection read the config through this static
		// instance, and without it they fail with a NullPointerException.
		instance = this;
		saveDefaultConfig();
		// This comes after saveDefaultConfig because the MySQL settings are read from config.yml.
		createTables();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Alts(), this);
		pm.registerEvents(new Listeners(), this);
		pm.registerEvents(new PunishHandler(), this);
		pm.registerEvents(new TempHandler(), this);
		pm.registerEvents(new HistoryHandler(), this);
		pm.registerEvents(new MoreOptionsHandler(), this);
		getCommand("punish").setExecutor(new PunishCommand());
		getCommand("alts").setExecutor(new AltsCommand());
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
	}

	public static Main getInstance() {
		return instance;
	}

	// Creates the tables when they are absent
	private void createTables() {
		PunishUtils.update("CREATE TABLE IF NOT EXISTS users (player VARCHAR(36), ip VARCHAR(45), date VARCHAR(19))");
		PunishUtils.update("CREATE TABLE IF NOT EXISTS punishments (id INT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(36), type VARCHAR(16), cat VARCHAR(8), severity VARCHAR(8), offence INT, reason TEXT, punisher VARCHAR(16), date VARCHAR(19), expire BIGINT, active BOOLEAN)");
		PunishUtils.update("CREATE TABLE IF NOT EXISTS ipbans (id INT AUTO_INCREMENT PRIMARY KEY, ip VARCHAR(45), reason TEXT, punisher VARCHAR(16), date VARCHAR(19))");
	}

	// Opens a connection from config.yml's MySQL settings, unless one is open
	public static void setConnection() {
		FileConfiguration c = instance.getConfig();
		try {
			// A failed open is only printed. The connection stays null or closed, and the caller's
			// next statement fails on it.
			if (connection == null || connection.isClosed())
				connection = DriverManager.getConnection("jdbc:mysql://" + c.getString("MySQL.host") + ":" + c.getString("MySQL.port") + "/" + c.getString("MySQL.database"), c.getString("MySQL.username"), c.getString("MySQL.password"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static Connection getConnection() {
		return connection;
	}

	/**
	 * Closes in the reverse order of opening. The closes share one try, so a failure is printed
	 * and skips every close after it.
	 */
	public static void close(Connection c, PreparedStatement ps, ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			if (c != null)
				c.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// The time that stored expiries are read against, in ms
	public long getActualTime() {
		return System.currentTimeMillis();
	}

	// Kicks a player on another server of the network: BungeeCord's KickPlayer, sent through any online player
	public static void kickPlayer(String name, String message) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF("KickPlayer");
			out.writeUTF(name);
			out.writeUTF(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A plugin message needs a player to carry it, so the first online player sends it and the
		// loop returns. With nobody online, nothing is sent.
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.sendPluginMessage(instance, "BungeeCord", bytes.toByteArray());
			return;
		}
	}
}
