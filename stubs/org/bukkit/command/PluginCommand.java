// Stand-in for the Spigot 1.12 API (stubs/): not the real server. A command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
