/*
 * Gives players a configured potion effect while they wear a full set of leather armor dyed to a
 * color listed in the config. Joining, or clicking in an inventory, adds the player to a shared
 * static list and schedules a CheckArmorTask 5 ticks later. Each task reads the helmet color,
 * looks it up with containsArmorSet, confirms all four pieces with fullSet, applies the effect and
 * schedules a successor task 40 ticks later. Being in the list marks a player whose check chain is
 * running, and a failed check removes them so that a later event can start a new chain.
 */
package com.gmail.wintersj7.armorsets;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class ArmorSets extends JavaPlugin {
	/**
	 * Shared by every task and listener; a player in this list has a pending check, so events skip
	 * scheduling a second chain for them.
	 */
	private static ArrayList<Player> playerList = new ArrayList<Player>();
	private int EFFECT_DURATION = 250;
	private int CHECK_ARMOR_DELAY = 40;
	
	/**
	 * The contains test keeps each player in the list at most once.
	 */
	public static void addPlayer(Player player) {
		if (!playerList.contains(player)) {
			playerList.add(player);
		}
	}
	
	public static void removePlayer(Player player) {
		playerList.remove(player);
	}
	
	public void onEnable() {
		new ArmorSetsListener(this);
		saveDefaultConfig();
	}
	
	public void onDisable() {
		// Stops every pending CheckArmorTask, which ends all check chains.
		getServer().getScheduler().cancelTasks(this);
	}
	
	// Uses information from ArmorSets config to determine if RGB is part of any set.
	public String[] containsArmorSet(int r, int g, int b) {
		// Colors are compared as strings, so config values must be plain decimals: r=10 gives
		// "10", which matches a red of 10 but not "010".
		String red = r + "";
		String green = g + "";
		String blue = b + "";
		List<String> list = this.getConfig().getStringList("set_list");
		// The default amplifier "0" lets the caller's parseInt succeed even when no set matches.
		String[] resp = {"no match", "0"};
		// The loop does not stop at a match, so when two sets share a color, the one listed later
		// wins.
		for (int i = 0; i < list.size(); i++) {
			// A set missing any key makes getString return null and throw; the error is logged and
			// the remaining sets are still checked.
			try {
				if (this.getConfig().getString("sets." + list.get(i) + ".red").equals(red)
						&&  this.getConfig().getString("sets." + list.get(i) + ".green").equals(green)
						&&  this.getConfig().getString("sets." + list.get(i) + ".blue").equals(blue)) {
					resp[0] = this.getConfig().getString("sets." + list.get(i) + ".effect").toString();
					resp[1] = this.getConfig().getString("sets." + list.get(i) + ".amp").toString();
				}
			} catch (Exception e) {
				System.out.println("Error getting " + list.get(i) + " data from ArmorSet configs.");
			}
		}
		return resp;
	}
	
	
	// Determines if player full set is equipped from supplied parameters.
	public boolean fullSet(Player player, int r, int g, int b) {
		PlayerInventory inv = player.getInventory();
		ItemStack[] equipment = new ItemStack[4];
		equipment[0] = inv.getHelmet();
		equipment[1] = inv.getChestplate();
		equipment[2] = inv.getLeggings();
		equipment[3] = inv.getBoots();
		for (int i = 0; i < 4; i++) {
			if (equipment[i] == null) {
				return false;
			}
			// The type-name test accepts LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS and
			// LEATHER_BOOTS, which rules out other armor before the cast below.
			if (!equipment[i].getType().toString().contains("LEATHER_")) {
				return false;
			}
			if (!equipment[i].hasItemMeta()) {
				return false;
			}
			LeatherArmorMeta lm = (LeatherArmorMeta) equipment[i].getItemMeta();
			// Every piece must match all three channels exactly, so even a one-step difference,
			// such as 254 instead of 255, breaks the set.
			if (r != lm.getColor().getRed()
					|| g != lm.getColor().getGreen()
					|| b != lm.getColor().getBlue()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * One-shot task: rather than repeating, each run that still finds a full set schedules a fresh
	 * instance, and every other path ends the chain.
	 */
	class CheckArmorTask extends BukkitRunnable {
		private Player player;
		private ArmorSets armorSets;
		
		public CheckArmorTask(Player player, ArmorSets armorSets) {
			this.player = player;
			this.armorSets = armorSets;
		}
		
		@Override
		public void run() {
			if (!player.isOnline()) {
				removePlayer(player);
				this.cancel();
				return;
			}
			// Only the helmet's color selects the set; fullSet then requires the other three
			// pieces to carry the same color.
			ItemStack item = player.getInventory().getHelmet();
			if (item == null) {
				removePlayer(player);
				return;
			}
			if (!item.getType().toString().contains("LEATHER_")) {
				removePlayer(player);
				return;
			}
			if (!item.hasItemMeta()) {
				removePlayer(player);
				return;
			}
			if (!(item.getItemMeta() instanceof LeatherArmorMeta)) {
				removePlayer(player);
			}
			LeatherArmorMeta lm = (LeatherArmorMeta) item.getItemMeta();
			int r = lm.getColor().getRed();
			int g = lm.getColor().getGreen();
			int b = lm.getColor().getBlue();
			String[] effectData = containsArmorSet(r, g, b);
			String effect = effectData[0];
			// The amplifier comes from the config as a string, and a non-numeric value throws
			// here.
			int amp = Integer.parseInt(effectData[1]);
			if (effect.equals("no match")) {
				removePlayer(player);
				return;
			}
			if (fullSet(player, r, g, b)) {
				PotionEffectType pet = PotionEffectType.getByName(effect);
				if (pet == null) {
					System.out.println("Invalid PotionEffectType in ArmorSets config: " + effect);
					removePlayer(player);
					return;
				}
				// EFFECT_DURATION (250 ticks, 12.5 s) outlasts CHECK_ARMOR_DELAY (40 ticks, 2 s),
				// so the effect stays on between checks.
				// The true flag replaces any existing effect of this type so the duration is
				// refreshed.
				player.addPotionEffect(new PotionEffect(pet, EFFECT_DURATION, amp), true);
				// The player stays in the list, so events fired during the 40-tick wait start no
				// duplicate chain.
				new CheckArmorTask(player, armorSets)
					.runTaskLater(armorSets, CHECK_ARMOR_DELAY);
			} else {
				removePlayer(player);
			}
			this.cancel();
		}
	}
	
	/**
	 * Its constructor registers it with the plugin manager, so creating it in onEnable is enough
	 * to receive events.
	 */
	class ArmorSetsListener implements Listener {
		ArmorSets armorSets;
		
		public ArmorSetsListener(ArmorSets armorSets) {
			this.armorSets = armorSets;
			armorSets.getServer().getPluginManager().registerEvents(this, armorSets);
		}
		
		@EventHandler
		public void onJoin(PlayerJoinEvent evt) {
			Player player = evt.getPlayer();
			if (!playerList.contains(player)) {
				addPlayer(player);
				// The short delay lets the server finish applying the join or click before the
				// armor slots are read.
				new CheckArmorTask(player, armorSets).runTaskLater(armorSets, 5L);
			}
		}
		
		@EventHandler
		public void onInventoryClick(InventoryClickEvent evt) {
			// The cast assumes that only players trigger inventory clicks.
			Player player = (Player) evt.getWhoClicked();
			if (!playerList.contains(player)) {
				addPlayer(player);
				new CheckArmorTask(player, armorSets).runTaskLater(armorSets, 5L);
			}
		}	
		
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Without the permission this branch falls through to the final return false, so the
		// command fails with no message.
		if (cmd.getName().equalsIgnoreCase("as.reload")) {
			if (sender.hasPermission("as.reload")) {
				this.reloadConfig();
				System.out.println("Reloaded ArmorSets configs.");
				if (sender instanceof Player) {
					sender.sendMessage("Reloaded ArmorSets configs.");
				}
				return true;
			} 
		}
		
		if (cmd.getName().equalsIgnoreCase("as.make")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("as.make can only be done by players.");
				return true;
			}
			Player player = (Player) sender;
			if (sender.hasPermission("as.make")) {
				// Expected form is name red green blue, e.g. "Fire 255 0 0" gives red pieces named
				// "Fire Boots", "Fire Leggings", "Fire Chestplate" and "Fire Cap".
				if (args.length == 4) {
					int r = 0;
					int g = 0;
					int b = 0;
					try {
						// Each argument must parse and lie in 0 to 255; "300" gets the range
						// message, "abc" goes to the catch.
						if ((Integer.parseInt(args[1]) >= 0 && Integer.parseInt(args[1]) <= 255)
								&& (Integer.parseInt(args[2]) >= 0 && Integer.parseInt(args[2]) <= 255)
								&& (Integer.parseInt(args[3]) >= 0 && Integer.parseInt(args[3]) <= 255)) {
							r = Integer.parseInt(args[1]);
							g = Integer.parseInt(args[2]);
							b = Integer.parseInt(args[3]);
						} else {
							sender.sendMessage("RGB values must be between 0 and 255");
							// Returning false makes the server show the command's usage text.
							return false;
						}
					} catch (NumberFormatException e) {
						return false;
					}
					String name = args[0];
					ItemStack item = new ItemStack(Material.LEATHER_BOOTS);
					LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
					meta.setColor(Color.fromRGB(r, g, b));
					meta.setDisplayName(name + " Boots");
					item.setItemMeta(meta);
					player.getInventory().addItem(item);
					item = new ItemStack(Material.LEATHER_LEGGINGS);
					meta = (LeatherArmorMeta) item.getItemMeta();
					meta.setColor(Color.fromRGB(r, g, b));
					meta.setDisplayName(name + " Leggings");
					item.setItemMeta(meta);
					player.getInventory().addItem(item);
					item = new ItemStack(Material.LEATHER_CHESTPLATE);
					meta = (LeatherArmorMeta) item.getItemMeta();
					meta.setColor(Color.fromRGB(r, g, b));
					meta.setDisplayName(name + " Chestplate");
					item.setItemMeta(meta);
					player.getInventory().addItem(item);
					item = new ItemStack(Material.LEATHER_HELMET);
					meta = (LeatherArmorMeta) item.getItemMeta();
					meta.setColor(Color.fromRGB(r, g, b));
					meta.setDisplayName(name + " Cap");
					item.setItemMeta(meta);
					player.getInventory().addItem(item);
					return true;
				} else {
					sender.sendMessage("Wrong number of arguments");
					return false;
				}
			}
			// Reached only when the sender is a player without the as.make permission.
			sender.sendMessage("You do not have permission to make armor sets.");
			return true;
		}
		// Commands with any other name are not handled here.
		return false;
	}
}
