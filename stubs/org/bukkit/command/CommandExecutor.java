// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
