// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;

public abstract class JavaPlugin {

	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/**
	 * Done by the server before onEnable: the data folder, and the commands that plugin.yml declares.
	 */
	public final void init(File dataFolder, ConfigurationSection description) {
		this.dataFolder = dataFolder;
		ConfigurationSection cs = description.getConfigurationSection("commands");
		if(cs != null)
			for(String name : cs.getKeys(false))
				commands.put(name, new PluginCommand());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/**
	 * Copies a resource of the plug-in's jar into its data folder; an existing file is kept unless replace.
	 */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		if(out.exists() && !replace)
			return;
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if(in == null)
				throw new IllegalArgumentException("The resource " + path + " is not in the jar");
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
