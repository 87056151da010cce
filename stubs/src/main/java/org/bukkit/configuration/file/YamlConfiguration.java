// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Parsing and writing are SnakeYAML's; nested maps become sections.
 */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Object root = new Yaml().load(contents);
			if(root != null)
				read(this, (Map<?, ?>) root);
		} catch(YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	private static void read(ConfigurationSection cs, Map<?, ?> map) {
		for(Map.Entry<?, ?> e : map.entrySet()) {
			String key = String.valueOf(e.getKey());
			if(e.getValue() instanceof Map)
				read(cs.createSection(key), (Map<?, ?>) e.getValue());
			else
				cs.set(key, e.getValue());
		}
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit's save first creates missing parent folders; this write fails when they are
		// absent.
		Files.write(file.toPath(), new Yaml(options).dump(write(this)).getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> write(ConfigurationSection cs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for(String key : cs.getKeys(false)) {
			Object v = cs.get(key);
			map.put(key, v instanceof ConfigurationSection ? write((ConfigurationSection) v) : v);
		}
		return map;
	}
}
