// Stand-in for the Factions plug-in's MPlayer, which no registry serves: a player's faction, as the console puts it.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MPlayer {

	private static final Map<String, MPlayer> players = new HashMap<>();

	private String factionName = "Wilderness";

	public static MPlayer get(Player player) {
		return players.computeIfAbsent(player.getName(), name -> new MPlayer());
	}

	public String getFactionName() {
		return factionName;
	}

	public void setFactionName(String factionName) {
		this.factionName = factionName;
	}
}
