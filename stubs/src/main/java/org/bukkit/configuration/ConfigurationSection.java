// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values by key in file order; a dotted path goes down through the sections that it names.
 */
public class ConfigurationSection {

	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<>();

	protected ConfigurationSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The keys of this section; its callers never ask for the deep ones.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if(dot < 0)
			return values.get(path);
		ConfigurationSection cs = getConfigurationSection(path.substring(0, dot));
		return cs == null ? null : cs.get(path.substring(dot + 1));
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if(dot >= 0) {
			ConfigurationSection cs = getConfigurationSection(path.substring(0, dot));
			(cs == null ? createSection(path.substring(0, dot)) : cs).set(path.substring(dot + 1), value);
		} else if(value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	/**
	 * A new empty section at path, in place of what stood there.
	 */
	public ConfigurationSection createSection(String path) {
		ConfigurationSection cs = new ConfigurationSection(path.substring(path.lastIndexOf('.') + 1));
		set(path, cs);
		return cs;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> l = new ArrayList<>();
		for(Object o : getList(path))
			l.add(String.valueOf(o));
		return l;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> l = new ArrayList<>();
		for(Object o : getList(path))
			if(o instanceof Number)
				l.add(((Number) o).intValue());
		return l;
	}

	private List<?> getList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<?>) o : Collections.emptyList();
	}
}
