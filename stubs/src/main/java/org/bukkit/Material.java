// Stand-in for the server API.
package org.bukkit;

public enum Material {
	LEATHER_BOOTS, LEATHER_LEGGINGS, LEATHER_CHESTPLATE, LEATHER_HELMET
}
