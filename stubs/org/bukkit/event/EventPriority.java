// Stand-in for the Spigot 1.12 API (stubs/): not the real server. Handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR;
}
