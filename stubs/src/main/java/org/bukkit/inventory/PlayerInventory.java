// Stand-in for the server API.
package org.bukkit.inventory;

public class PlayerInventory {
	private final String owner;
	private final ItemStack[] items = new ItemStack[40];

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public ItemStack getBoots() { return items[36]; }
	public ItemStack getLeggings() { return items[37]; }
	public ItemStack getChestplate() { return items[38]; }
	public ItemStack getHelmet() { return items[39]; }

	public void addItem(ItemStack item) {
		// A full inventory drops the item silently; Bukkit returns the leftovers.
		for (int i = 0; i < 36; i++) {
			if (items[i] == null) {
				items[i] = item;
				System.out.println(owner + " gets in slot " + i + ": " + item);
				return;
			}
		}
	}

	public void swap(int from, int to) {
		ItemStack item = items[to];
		items[to] = items[from];
		items[from] = item;
	}
}
