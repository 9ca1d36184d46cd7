// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
