// Stand-in for the server API.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
	public String toString() { return type + " amplifier " + amplifier + " for " + duration + " ticks"; }
}
