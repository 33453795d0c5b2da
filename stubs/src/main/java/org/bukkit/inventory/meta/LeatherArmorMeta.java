// Stand-in for the server API.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta {
	private String displayName;
	private Color color;

	public void setDisplayName(String displayName) { this.displayName = displayName; }
	/**
	 * Null if unset; Bukkit returns the default leather colour.
	 */
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public String toString() { return "\"" + displayName + "\" " + color; }
}
