// Stand-in for the Spigot 1.12 API (stubs/): not the real server. load() does the server's part with plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private String name;
	private FileConfiguration config;

	// Creates the main class that plugin.yml names, and declares its commands and permissions
	@SuppressWarnings("unchecked")
	public static JavaPlugin load() throws Exception {
		Map<String, Object> yml = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		Server server = Bukkit.getServer();
		// This stub throws a NullPointerException on a plugin.yml without commands or permissions,
		// while Bukkit treats both sections as optional.
		for (String command : ((Map<String, Object>) yml.get("commands")).keySet())
			server.commands.put(command.toLowerCase(), new PluginCommand());
		for (Map.Entry<String, Map<String, Object>> p : ((Map<String, Map<String, Object>>) yml.get("permissions")).entrySet())
			server.permissions.put(p.getKey().toLowerCase(), String.valueOf(p.getValue().get("default")));
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	// Copies the bundled config.yml unless the data folder has one
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
