// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;

	/**
	 * The task first runs delay ticks on, and never before the next tick, then every period ticks.
	 */
	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(task, tick + Math.max(1, delay), Math.max(1, period));
		tasks.add(t);
		return t;
	}

	/**
	 * One server tick: runs every task that is due.
	 */
	public void tick() {
		tick++;
		for(BukkitTask t : new ArrayList<>(tasks))
			t.runIfDue(tick);
		tasks.removeIf(BukkitTask::isCancelled);
	}
}
