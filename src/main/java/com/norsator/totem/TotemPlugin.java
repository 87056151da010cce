/*
 * Plugin entry point: on enable it stores the static instance, loads messages and models through
 * TotemConfig, and registers the totem command and the block break listener. It keeps the list of
 * running totems, which Totem.start and Totem.stop add to and remove from, and stops every running
 * totem on disable.
 */
package com.norsator.totem;

import com.norsator.api.SimplePlugin;

import java.util.ArrayList;

import org.bukkit.Bukkit;

public class TotemPlugin extends SimplePlugin {
	
	public static TotemPlugin instance;
	
	private TotemConfig tc;
	private ArrayList<TotemModel> models = new ArrayList<>();
	private ArrayList<Totem> runningTotems = new ArrayList<>();
	
	@Override
	public void onEnable() {
		super.onEnable();
		this.getCustomLogger().setName("MyskTotem");
		this.getCustomLogger().info("<===[Enabling MyskTotem]===>");
		// Set before TotemConfig is built because model loading logs its errors through
		// getInstance().
		instance = this;
		
		this.getCustomLogger().info("Loading configuration...");
		
		this.tc = new TotemConfig(this);
		// Messages load before the listener is registered, since the listener and totems read them
		// through getTotemConfig().
		this.tc.loadMessages();
		this.getCustomLogger().info("Successfuly loaded messages");
		this.models = this.tc.loadModels();
		this.getCustomLogger().info("Successfuly loaded models");
		
		//commands
		this.getCommand("totem").setExecutor(new TotemCmd(this));
		
		//listener
		Bukkit.getPluginManager().registerEvents(new TotemListener(), this);
	}
	
	@Override
	public void onDisable(){
		// stop() removes the totem from runningTotems, so iterate over a copy
		for(Totem t : new ArrayList<>(this.runningTotems))
			t.stop();
	}
	
	public void removeTotem(Totem t) {
		// Removal uses the default identity equals, since Totem does not override it.
		this.runningTotems.remove(t);
	}
	
	public void addTotem(Totem t) {
		this.runningTotems.add(t);
	}
	
	public TotemConfig getTotemConfig() {
		return this.tc;
	}

	/**
	 * The live list is returned; a caller that stops totems while looping over it must stop
	 * looping right after, as TotemCmd does.
	 */
	public ArrayList<Totem> getRunningTotems() {
		return runningTotems;
	}
	
	public static TotemPlugin getInstance() {
		return instance;
	}
	
	public ArrayList<TotemModel> getModels() {
		return this.models;
	}
	
	public void saveModels() {
		this.tc.saveModels();
	}
	
}
