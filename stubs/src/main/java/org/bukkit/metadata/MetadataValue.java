// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public interface MetadataValue {

	Object value();

	JavaPlugin getOwningPlugin();
}
