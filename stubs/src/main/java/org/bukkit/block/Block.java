// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Block {

	private final Location location;
	private Material type = Material.AIR;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * Each plug-in holds at most one value under a key: a new one replaces its old one.
	 */
	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		getMetadata(key).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.computeIfAbsent(key, k -> new ArrayList<>());
	}

	public void removeMetadata(String key, JavaPlugin owner) {
		getMetadata(key).removeIf(v -> v.getOwningPlugin() == owner);
	}
}
