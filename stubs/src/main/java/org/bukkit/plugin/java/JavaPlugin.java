// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	// The server calls this before onEnable.
	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() { return server; }
	public void onEnable() {}
	public void onDisable() {}

	/**
	 * Abstract here; Bukkit's JavaPlugin gives a default that returns false.
	 */
	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	// Copies the jar's config.yml unless the data folder has one.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Unlike Bukkit, no defaults from the jar's config.yml are set.
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}
}
