// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

/**
 * AIR and the materials that the shipped models use.
 */
public enum Material {
	AIR, OBSIDIAN, DIAMOND_PICKAXE, IRON_PICKAXE;

	public static Material getMaterial(String name) {
		for(Material m : values())
			if(m.name().equals(name))
				return m;
		return null;
	}
}
