// Stand-in for the server API.
package org.bukkit;

public record Color(int red, int green, int blue) {
	public static Color fromRGB(int red, int green, int blue) {
		if (((red | green | blue) & ~255) != 0) {
			throw new IllegalArgumentException("RGB component outside 0-255");
		}
		return new Color(red, green, blue);
	}

	public int getRed() { return red; }
	public int getGreen() { return green; }
	public int getBlue() { return blue; }
	/**
	 * Prints the three components with spaces, unlike Bukkit's Color.
	 */
	public String toString() { return red + " " + green + " " + blue; }
}
