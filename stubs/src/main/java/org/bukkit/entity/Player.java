// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final GameMode gameMode;
	private final ItemStack itemInHand;

	public Player(String name, GameMode gameMode, ItemStack itemInHand) {
		this.name = name;
		this.gameMode = gameMode;
		this.itemInHand = itemInHand;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	@Override
	public void sendMessage(String message) {
		// Prints to standard output; Bukkit's Player sends to the client.
		System.out.println("[to " + name + "] " + message);
	}
}
