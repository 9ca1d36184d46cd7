// Stand-in for the Spigot 1.12 API (stubs/): not the real server. It prints what the player gets.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends OfflinePlayer implements CommandSender {

	private Inventory open;
	private final Spigot spigot = new Spigot();

	public Player(String name, UUID uuid) {
		super(name, uuid);
	}

	private void print(String what, String text) {
		System.out.println("[" + what + " " + getName() + "] " + ChatColor.stripColor(text));
	}

	public void sendMessage(String message) {
		print("to", message);
	}

	public boolean isOp() {
		return Bukkit.getServer().ops.contains(getName().toLowerCase());
	}

	// plugin.yml's default decides; a permission that it doesn't name is for ops
	public boolean hasPermission(String name) {
		String def = Bukkit.getServer().permissions.get(name.toLowerCase());
		// In this stub a default of notop gives the permission to ops only, unlike Bukkit, where
		// notop grants it to non-ops and denies it to ops.
		return "true".equals(def) || (isOp() && !"false".equals(def));
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().players.remove(getUniqueId());
		open = null;
		print("kick", message);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		print("inventory", inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				String lore = meta.getLore() == null ? "" : " | " + String.join(" | ", meta.getLore());
				System.out.println("  " + slot + ": " + ChatColor.stripColor(meta.getDisplayName() + lore));
			}
		}
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void closeInventory() {
		open = null;
		print("inventory", "closed");
	}

	/**
	 * This stub ignores the three timings, unlike Spigot, which uses them to fade the title in and
	 * out.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		print("title", title + " / " + subtitle);
	}

	// A plugin message is shown as its channel and the strings it carries
	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		StringBuilder text = new StringBuilder(channel + ":");
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0)
				text.append(' ').append(in.readUTF());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		print("plugin message via", text.toString());
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void sendMessage(BaseComponent component) {
			Player.this.sendMessage(component.toLegacyText());
		}
	}
}
