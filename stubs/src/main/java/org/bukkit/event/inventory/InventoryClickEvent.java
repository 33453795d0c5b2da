// Stand-in for the server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public record InventoryClickEvent(Player player) {
	public Player getWhoClicked() { return player; }
}
