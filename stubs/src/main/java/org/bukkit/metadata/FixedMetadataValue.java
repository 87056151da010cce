// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

	private final JavaPlugin owner;
	private final Object value;

	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public Object value() {
		return value;
	}

	@Override
	public JavaPlugin getOwningPlugin() {
		return owner;
	}
}
