// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

	private static final Server server = new Server();

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(UUID uuid) {
		return server.getPlayer(uuid);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return server.getOfflinePlayer(uuid);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	/**
	 * This stub ignores the owner and accepts any size, while Spigot requires a multiple of 9.
	 */
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(title, size);
	}
}
