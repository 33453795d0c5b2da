// Stand-in for the server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private JavaPlugin plugin;

	public void runTaskLater(JavaPlugin plugin, long delay) {
		this.plugin = plugin;
		plugin.getServer().getScheduler().runTaskLater(plugin, this, delay);
	}

	/**
	 * An unscheduled cancel throws NullPointerException here; Bukkit throws IllegalStateException.
	 */
	public void cancel() {
		plugin.getServer().getScheduler().cancelTask(this);
	}
}
