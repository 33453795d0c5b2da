// Stand-in for the server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
	private final Material type;
	private LeatherArmorMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() { return type; }
	public boolean hasItemMeta() { return meta != null; }
	/**
	 * Returns the stored meta itself, not a copy as Bukkit does.
	 */
	public LeatherArmorMeta getItemMeta() { return meta != null ? meta : new LeatherArmorMeta(); }
	public void setItemMeta(LeatherArmorMeta meta) { this.meta = meta; }
	public String toString() { return type + (meta != null ? " " + meta : ""); }
}
