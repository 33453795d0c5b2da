// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Object root;

	public FileConfiguration(File file) {
		try (FileReader in = new FileReader(file)) {
			root = new Yaml().load(in);
		} catch (Exception e) {
			// Unreadable files throw here; Bukkit logs them and loads an empty config.
			throw new RuntimeException(e);
		}
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
	}
}
