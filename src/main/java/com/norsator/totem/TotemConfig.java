/*
 * Loads config.yml for messages and broadcast times and totemModels.yml for totem models, and
 * serves their contents to the rest of the plugin. The constructor reads both files,
 * loadMessages() must run before getMessage or isInCList is used, and loadModels() turns each
 * top-level section of the models file into a TotemModel.
 */
package com.norsator.totem;

import com.google.common.io.Files;
import com.norsator.api.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TotemConfig {
	
	private TotemPlugin tp;
	private File config;
	private File tmFile;
	private FileConfiguration configFC;
	private FileConfiguration tmFC;
	
	private HashMap<YAMLField, String> msgs = new HashMap<YAMLField, String>();
	private List<Integer> cList;
	
	public TotemConfig(TotemPlugin tp) {
		this.tp = tp;
		
		this.config = new File(tp.getDataFolder(), "config.yml");
		if(!this.config.exists()) {
			tp.saveDefaultConfig();
		}
		this.configFC = new YamlConfiguration();
		try {
			// Read as UTF-8 text so non-ASCII characters in messages are kept; a read or parse
			// failure is printed and leaves the configuration empty.
			this.configFC.loadFromString(Files.toString(this.config, Charset.forName("UTF-8")));
		} catch (InvalidConfigurationException | IOException e) {
			e.printStackTrace();
		}
		
		this.tmFile = new File(tp.getDataFolder(), "totemModels.yml");
		this.tmFile.getParentFile().mkdirs();
		// With replace set to false the bundled models file is copied out only when none exists
		// yet.
		tp.saveResource("totemModels.yml", false);
		this.tmFC = new YamlConfiguration();
		try {
			this.tmFC.loadFromString(Files.toString(this.tmFile, Charset.forName("UTF-8")));
		} catch (InvalidConfigurationException | IOException e) {
			e.printStackTrace();
		}
	}
	
	public TotemPlugin getTotemPlugin() {
		return this.tp;
	}
	
	public ArrayList<TotemModel> loadModels() {
		ArrayList<TotemModel> ml = new ArrayList<>();
		// Only top-level keys are read; a key whose value is not a section is skipped.
		for(String name : tmFC.getKeys(false)) {
			ConfigurationSection cs = tmFC.getConfigurationSection(name);
			if(cs != null) {
				TotemModel tm = new TotemModel();
				tm.load(cs);
				ml.add(tm);
			}
		}
		return ml;
	}
	
	public void saveModels() {
		// Each model writes its own section into tmFC before the whole file is saved.
		for(TotemModel m : tp.getModels())
			m.save(tmFC);
		try {
			tmFC.save(tmFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void loadMessages() {
		this.msgs.clear();
		for(YAMLField yf : YAMLField.values()) {
			String msg = this.configFC.getString(yf.getLocation());
			// A missing field is logged and left out of the map, so getMessage returns null for
			// it.
			if(msg == null) {
				this.tp.getCustomLogger().error("Le champ " + yf.name() + " n est pas rempli");
			} else {
				this.msgs.put(yf, Utils.fromFileMessage(msg));
			}
		}
		
		// Second values at which countdown messages are broadcast; an absent key gives an empty
		// list.
		this.cList = this.configFC.getIntegerList("broadcasts");
	}
	
	public String getMessage(YAMLField yf) {
		return this.msgs.get(yf);
	}
	
	public boolean isInCList(int i) {
		return this.cList.contains(i);
	}
	
}
