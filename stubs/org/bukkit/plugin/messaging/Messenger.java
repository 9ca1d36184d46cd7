// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

	private final Set<String> outgoing = new HashSet<String>();

	/**
	 * Skips Spigot's channel-name check, which rejects null or overlong names.
	 */
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		outgoing.add(plugin.getName() + " " + channel);
	}

	public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
		return outgoing.contains(plugin.getName() + " " + channel);
	}
}
