// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory;
	public boolean online, op; // set by the server

	public Player(String name) {
		this.name = name;
		inventory = new PlayerInventory(name);
	}

	public boolean isOnline() { return online; }
	/**
	 * Ignores the name: ops pass every check and others pass none, unlike Bukkit's permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) { return op; }
	public PlayerInventory getInventory() { return inventory; }

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void addPotionEffect(PotionEffect effect, boolean force) {
		System.out.println(name + " is given " + effect);
	}
}
