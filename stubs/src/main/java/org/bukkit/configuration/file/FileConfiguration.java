// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {

	protected FileConfiguration() {
		super("");
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	/**
	 * Abstract here; Bukkit's save writes saveToString() to the file.
	 */
	public abstract void save(File file) throws IOException;
}
