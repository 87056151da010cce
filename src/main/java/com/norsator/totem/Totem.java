/*
 * Runs one totem: a vertical column of blocks above a base location, built from a TotemModel.
 * start() registers the totem with the plugin, fills the block list and schedules a timer that
 * fires once per second. The timer counts down from the model's apparition time, broadcasts the
 * configured countdown messages and, at zero, the appearance message followed by spawn(). spawn()
 * and reset() place the blocks with the model material and a "totem" metadata tag pointing back to
 * this object, which the break listener reads, and blocksToDestroy tracks the blocks still
 * standing. stop() cancels the timer, sets every block to air and unregisters the totem.
 */
package com.norsator.totem;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.scheduler.BukkitTask;

public class Totem {

	private Location loc;
	private TotemModel tm;
	/**
	 * Every location of the column, one per level from loc upward; start() fills it, so
	 * getHeight() is 0 before start() runs.
	 */
	private ArrayList<Location> blocks = new ArrayList<Location>();
	/**
	 * Column blocks not yet broken; the listener removes entries from it and treats an empty list
	 * as the totem won.
	 */
	private ArrayList<Location> blocksToDestroy = new ArrayList<Location>();
	/**
	 * Name of the faction holding the current attempt; empty means no block has been broken yet.
	 */
	private String faction = "";
	private BukkitTask bt;
	
	public Totem(TotemModel tm, Location loc) {
		this.tm = tm;
		this.loc = loc;
		// A null location, as the start command passes, falls back to the model's default
		// location.
		if(loc == null)
			this.loc = tm.getDefaultLoc();
	}
	
	public String getName() {
		return this.tm.getName();
	}
	
	public void spawn() {
		this.blocksToDestroy.clear();
		// Builds the column from the model height, e.g. loc at y=64 with height 3 gives blocks at
		// y 64, 65 and 66.
		for(int i = 0 ; i < this.tm.getHeight() ; i++) {
			Location l = this.loc.clone().add(0, i, 0);
			
			this.blocksToDestroy.add(l);
			
			// The tag carries this Totem so a broken block can be traced back to it; the height
			// passed is the size of blocks, which start() set.
			l.getBlock().setMetadata("totem", new TotemMetaValue(this, this.getHeight()));
			l.getBlock().setType(this.tm.getBlockMaterial());
			// Cancels the countdown timer so run() stops firing once the column is placed; bt is
			// assigned in start().
			this.bt.cancel();
		}
	}
	
	public void start() {
		TotemPlugin.getInstance().addTotem(this);
		// Runs every 20 ticks with no delay, so count drops by one about each second.
		bt = Bukkit.getScheduler().runTaskTimer(TotemPlugin.getInstance(), new Runnable() {
			// Seconds left before the column appears; lowered at the end of each run.
			private int count = tm.getApparitionTime();
			
			@Override
			public void run() {
				TotemConfig tc = TotemPlugin.getInstance().getTotemConfig();
				if(this.count == 0) {
					//On fait apparaitre les blocs
					Bukkit.broadcastMessage(tc.getMessage(YAMLField.APPEARANCE)
							.replace("%name%", tm.getName())
							.replace("%world%", loc.getWorld().getName())
							.replace("%x%", "" + loc.getBlockX())
							.replace("%y%", "" + loc.getBlockY())
							.replace("%z%", "" +loc.getBlockZ()));
					spawn();
				} else {
					//On envoie les autres messages (couldown)
					if(tc.isInCList(this.count)) {
						// Only second values listed under broadcasts in the config produce a
						// countdown message.
						sendMessage(this.count);
					}
				}
					
				this.count--;
			}
			
			// Splits seconds into days, hours, minutes and seconds and appends each non-zero part
			// with its singular or plural label; e.g. 3725 gives 1 hour, 2 minutes and 5 seconds,
			// appended with no separator between the parts.
			private void sendMessage(int seconds) {
				TotemConfig tc = TotemPlugin.getInstance().getTotemConfig();
				StringBuilder sb = new StringBuilder();
				
				int days = seconds / 86400;
				seconds -= days * (3600 * 24);
				
				int hours = seconds / 3600;
				seconds -= hours * 3600;
				
				int minutes = seconds / 60;
				seconds -= minutes * 60;
				
				if(days != 0) {
					if(days == 1)
						sb.append(days + " " + tc.getMessage(YAMLField.DAY));
					else
						sb.append(days + " " + tc.getMessage(YAMLField.DAYS));
				}
				if(hours != 0) {
					if(hours == 1)
						sb.append(hours + " " + tc.getMessage(YAMLField.HOUR));
					else
						sb.append(hours + " " + tc.getMessage(YAMLField.HOURS));
				}
				if(minutes != 0) {
					if(minutes == 1)
						sb.append(minutes + " " + tc.getMessage(YAMLField.MINUTE));
					else
						sb.append(minutes + " " + tc.getMessage(YAMLField.MINUTES));
				}
				if(seconds != 0) {
					if(seconds == 1)
						sb.append(seconds + " " + tc.getMessage(YAMLField.SECOND));
					else
						sb.append(seconds + " " + tc.getMessage(YAMLField.SECONDS));
				}

				Bukkit.broadcastMessage(tc.getMessage(YAMLField.COUNTDOWN)
						.replace("%name%", tm.getName())
						.replace("%world%", loc.getWorld().getName())
						.replace("%x%", "" + loc.getBlockX())
						.replace("%y%", "" + loc.getBlockY())
						.replace("%z%", "" +loc.getBlockZ())
						.replace("%timer%", sb.toString()));
			}
		}, 0, 20l);
		
		//On charge les blocs
		this.blocks.clear();
		this.blocksToDestroy.clear();
		
		// One location per model height level, straight up from loc.
		for(int i = 0 ; i < this.tm.getHeight() ; i++) {
			this.blocks.add(this.loc.clone().add(0, i, 0));
		}
	}
	
	public void stop() {
		TotemPlugin tp = TotemPlugin.getInstance();
		// a totem stopped before it appears must not keep counting down
		if(this.bt != null)
			this.bt.cancel();
		// Every column block loses its tag and becomes air, whether it was already broken or not.
		for(Location loc : this.blocks) {
			loc.getBlock().removeMetadata("totem", tp);
			loc.getBlock().setType(Material.AIR);
		}
		// After removal the totem no longer shows in startedlist and cannot be stopped again by
		// name.
		tp.removeTotem(this);
	}
	
	/**
	 * Puts every block back with the model material and its tag, and marks all of them as to be broken again.
	 */
	public void reset() {
		this.blocksToDestroy.clear();
		for(Location loc : this.blocks) {
			loc.getBlock().setMetadata("totem", new TotemMetaValue(this, this.getHeight()));
			loc.getBlock().setType(this.tm.getBlockMaterial());
			this.blocksToDestroy.add(loc);
		}
	}
	
	/**
	 * Counts the column locations filled by start(), not the model height, so it is 0 until
	 * start() runs.
	 */
	public int getHeight() {
		return this.blocks.size();
	}

	/*
	 * Getter
	 */

	public Location getLoc() {
		return loc;
	}
	public TotemModel getTm() {
		return tm;
	}
	public ArrayList<Location> getBlocks() {
		return blocks;
	}
	/**
	 * Returns the live list; the listener removes entries from it directly.
	 */
	public ArrayList<Location> getBlocksToDestroy() {
		return blocksToDestroy;
	}
	public String getFaction() {
		return faction;
	}
	public void setFaction(String faction) {
		this.faction = faction;
	}
	public BukkitTask getBt() {
		return bt;
	}
}
