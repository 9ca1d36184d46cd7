// Stand-in for the Spigot 1.12 API (stubs/): not the real server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<Object[]>();

	/**
	 * The plugin is ignored, where Bukkit refuses a disabled one; only public methods are found.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] {handler, listener, method});
			}
		}
		handlers.sort(Comparator.comparing(h -> ((EventHandler) h[0]).priority()));
	}

	// Every handler of the event's type, in priority order (kept sorted, registration order within a priority), but for those that ignore cancelled events; a handler's error is reported and the others still run
	public void callEvent(Event event) {
		for (Object[] h : handlers) {
			Method method = (Method) h[2];
			if (!method.getParameterTypes()[0].isInstance(event) || ((EventHandler) h[0]).ignoreCancelled() && event.isCancelled())
				continue;
			try {
				method.invoke(h[1], event);
			} catch (ReflectiveOperationException e) {
				System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + method);
				(e.getCause() == null ? e : e.getCause()).printStackTrace();
			}
		}
	}
}
