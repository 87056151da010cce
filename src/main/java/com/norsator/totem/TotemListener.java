/*
 * Controls the breaking of totem blocks, which it recognises by their totem metadata. A break
 * needs a held item from the model's item list, unless that list is empty. The first break records
 * the breaker's faction; a break by any other faction is cancelled, rebuilds the whole column
 * through reset() and hands the totem to the new faction. Otherwise the block leaves the totem, a
 * progress message is broadcast, and when no blocks remain the win is announced and the totem
 * stopped.
 */
package com.norsator.totem;

import com.massivecraft.factions.entity.MPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;

public class TotemListener implements Listener {

	@EventHandler
	public void onBreak(BlockBreakEvent bbe) {
		
		Block b = bbe.getBlock();
		List<MetadataValue> mvl = b.getMetadata("totem");
		
		if(mvl.isEmpty())
			return;
		
		// Only the first metadata value is used; it holds the Totem set by spawn() or reset().
		Totem t = (Totem) mvl.get(0).value();
		
		ItemStack is = bbe.getPlayer().getItemInHand();
		boolean wrongItem = false;
		// wrongItem becomes true only once the list has an entry, so an empty item list lets any
		// item break the block.
		for(Material m : t.getTm().getItemList()) {
			wrongItem = true;
			if(is.getType() == m) {
				wrongItem = false;
				break;
			}
		}
		
		if(wrongItem) {
			bbe.getPlayer().sendMessage(TotemPlugin.getInstance().getTotemConfig().getMessage(YAMLField.WRONG_ITEM));
			bbe.setCancelled(true);
			return;
		}
		
		Location l = b.getLocation();
		ArrayList<Location> btd = t.getBlocksToDestroy();
		// The block leaves the remaining list before the faction check; if the break is then
		// refused, reset() refills the list anyway.
		btd.remove(l);
		
		String oldFaction = t.getFaction();
		Player p = bbe.getPlayer();
		//Check faction
		String newFaction = MPlayer.get(p).getFactionName();
		
		// The first block broken records the breaker's faction.
		if(oldFaction == null || oldFaction.equals("")) {
			oldFaction = newFaction;
			t.setFaction(newFaction);
		}
		
		// oldFaction was filled just above when empty, so this branch means a faction other than
		// the one holding the totem.
		if(!newFaction.equals(oldFaction) && !oldFaction.equals("")) {
			
			String msg = TotemPlugin.getInstance().getTotemConfig().getMessage(YAMLField.FACTION_BLOCKED)
					.replace("%oldFaction%", oldFaction)
					.replace("%newFaction%", newFaction)
					.replace("%player%", p.getName())
					.replace("%blockLeft%", btd.size() + "")
					.replace("%maxBlock%", t.getHeight() + "");
			
			Bukkit.broadcastMessage(msg);
			
			bbe.setCancelled(true);
			// The column is rebuilt and the remaining list refilled, so the new faction starts
			// again from the full height.
			t.reset();
			t.setFaction(newFaction);
		} else {
			if(p.getGameMode() == GameMode.CREATIVE) {
				// In creative mode the event is cancelled and the block set to air directly, so
				// the block is still removed.
				bbe.setCancelled(true);
				b.setType(Material.AIR);
			}
			// A block placed here later is not part of the totem.
			b.removeMetadata("totem", TotemPlugin.getInstance());
		
			
			String msg = TotemPlugin.getInstance().getTotemConfig().getMessage(YAMLField.BLOCK_DESTROYED)
					.replace("%faction%", oldFaction)
					.replace("%player%", p.getName())
					.replace("%blockLeft%", btd.size() + "")
					.replace("%maxBlock%", t.getHeight() + "");
			Bukkit.broadcastMessage(msg);
					
			// Empty means every column block has been broken by the holding faction since the last
			// reset.
			if(btd.isEmpty()) {
				String msg2 = TotemPlugin.getInstance().getTotemConfig().getMessage(YAMLField.TOTEM_WON)
						.replace("%faction%", newFaction)
						.replace("%name%", t.getTm().getName());
				Bukkit.broadcastMessage(msg2);
				t.stop();
			}
		
		}
	}
	
}
