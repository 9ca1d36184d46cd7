// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit.event;

public interface Listener {
}
