// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.scheduler;

/**
 * An interface in Bukkit, also giving id, owner.
 */
public class BukkitTask {

	private final Runnable task;
	private final long period;
	private long next;
	private boolean cancelled;

	BukkitTask(Runnable task, long next, long period) {
		this.task = task;
		this.next = next;
		this.period = period;
	}

	void runIfDue(long tick) {
		if(cancelled || tick < next)
			return;
		next = tick + period;
		task.run();
	}

	boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
