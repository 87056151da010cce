// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static BukkitScheduler scheduler;
	private static PluginManager pluginManager;
	private static final Map<String, World> worlds = new HashMap<>();

	/**
	 * Starts a new empty server holding the one world named.
	 */
	public static void start(String worldName) {
		scheduler = new BukkitScheduler();
		pluginManager = new PluginManager();
		worlds.clear();
		worlds.put(worldName, new World(worldName));
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void broadcastMessage(String message) {
		System.out.println(message);
	}
}
