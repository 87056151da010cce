package com.norsator.api.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class Utils {

	/**
	 * Turns the & colour codes of a config file into the § codes that chat shows.
	 */
	public static String fromFileMessage(String msg) {
		return msg.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}

	/**
	 * The block at the whole coordinates x, y, z of the world named by "world".
	 */
	public static Location readFloorLocation(ConfigurationSection cs) {
		return new Location(Bukkit.getWorld(cs.getString("world")), cs.getInt("x"), cs.getInt("y"), cs.getInt("z"));
	}

	public static void writeFloorLocation(Location loc, ConfigurationSection cs) {
		cs.set("world", loc.getWorld().getName());
		cs.set("x", loc.getBlockX());
		cs.set("y", loc.getBlockY());
		cs.set("z", loc.getBlockZ());
	}

	/**
	 * "h:mm:ss", "m:ss" or bare seconds, in seconds; null gives 0.
	 */
	public static int dateToseconds(String date) {
		int seconds = 0;
		if(date != null)
			for(String part : date.trim().split(":"))
				seconds = seconds * 60 + Integer.parseInt(part.trim());
		return seconds;
	}
}
