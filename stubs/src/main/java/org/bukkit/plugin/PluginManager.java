// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Consumer<Object>> handlers = new ArrayList<>();

	/**
	 * Each public @EventHandler method of the listener receives the events of its parameter's type.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(!m.isAnnotationPresent(EventHandler.class) || m.getParameterCount() != 1)
				continue;
			handlers.add(event -> {
				if(!m.getParameterTypes()[0].isInstance(event))
					return;
				try {
					m.invoke(listener, event);
				} catch(InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch(IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}

	public void callEvent(Object event) {
		for(Consumer<Object> h : handlers)
			h.accept(event);
	}
}
