package com.norsator.api;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the plug-ins: onEnable sets up the logger that getCustomLogger returns.
 */
public abstract class SimplePlugin extends JavaPlugin {

	private CustomLogger logger;

	@Override
	public void onEnable() {
		this.logger = new CustomLogger(this.getClass().getSimpleName());
	}

	public CustomLogger getCustomLogger() {
		return this.logger;
	}
}
