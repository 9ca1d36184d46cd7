// Stand-in for the Spigot 1.12 API (stubs/): not the real server. Every event here can be cancelled.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
