/*
 * Holds one totem definition read from a configuration section: name, default location, column
 * height, block material and data value, allowed breaking items and times in seconds. load() fills
 * it from a section named after the totem, logging unknown materials and missing times and then
 * continuing. save() writes the same keys into a new section under the given parent.
 */
package com.norsator.totem;

import com.norsator.api.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class TotemModel {
	
	private Location defaultLoc;
	private String name;
	private int height;
	private Material blockMaterial;
	private byte data;
	/**
	 * Materials allowed to break the totem; an empty list allows any item.
	 */
	private ArrayList<Material>itemList = new ArrayList<>();
	private int apparitionTime;
	private int maxTime;
	
	public void load(ConfigurationSection yc) {
		// The section key becomes the model name, which commands match exactly.
		this.name = yc.getName();
		this.height = yc.getInt("height");
		this.defaultLoc = Utils.readFloorLocation(yc.getConfigurationSection("location"));
		itemList.clear();
		for(String s : yc.getStringList("items")) {
			// Names must match a Material constant exactly; unknown names are logged and skipped.
			Material m = Material.getMaterial(s);
			if(m == null)
				TotemPlugin.getInstance().getCustomLogger().error("The material " + s + " does not exist ");
			else
				itemList.add(m);
		}
		String s = yc.getString("apparitionTime");
		if(s == null)
			TotemPlugin.getInstance().getCustomLogger().error("AppritionTime is null");
		// The countdown length in seconds that Totem.start counts down from.
		this.apparitionTime = Utils.dateToseconds(s);
		
		s = yc.getString("maximumTime");
		if(s == null)
			TotemPlugin.getInstance().getCustomLogger().error("maximumTime is null");
		this.maxTime = Utils.dateToseconds(s);
		
		this.blockMaterial = Material.getMaterial(yc.getString("material"));
		
		if(this.blockMaterial == null)
			TotemPlugin.getInstance().getCustomLogger().error("The material " + yc.getString("material") + " does not exist ");
		// The cast keeps only the low 8 bits, e.g. 300 becomes 44.
		this.data = (byte) yc.getInt("materialData");
	}
	
	public void save(ConfigurationSection yc) {
		// createSection replaces any existing section of this name, so saving rewrites the whole
		// model entry.
		ConfigurationSection cs = yc.createSection(this.name);
		Utils.writeFloorLocation(this.defaultLoc, cs.createSection("location"));
		ArrayList<String> s = new ArrayList<>();
		for(Material m : itemList)
			s.add(m.toString());
		cs.set("items", s);
		
		cs.set("apparitionTime", this.apparitionTime);
		cs.set("maximumTime", this.maxTime);
		cs.set("height", this.height);
		// A null material is written as null, which removes the key.
		cs.set("material", this.blockMaterial == null ? null : this.blockMaterial.toString());
		cs.set("materialData", this.data);
	}
	
	public Location getDefaultLoc() {
		return defaultLoc;
	}

	public String getName() {
		return name;
	}

	public int getHeight() {
		return height;
	}

	public Material getBlockMaterial() {
		return blockMaterial;
	}

	public byte getData() {
		return data;
	}

	public ArrayList<Material> getItemList() {
		return itemList;
	}

	public int getApparitionTime() {
		return apparitionTime;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public void setDefaultLoc(Location defaultLoc) {
		this.defaultLoc = defaultLoc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setBlockMaterial(Material blockMaterial) {
		this.blockMaterial = blockMaterial;
	}

	public void setData(byte data) {
		this.data = data;
	}

}
