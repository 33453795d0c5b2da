// Stand-in for the server API and the game server: loads a plug-in and plays console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	private final JavaPlugin plugin;
	private final Map<?, Map<?, String>> commands;
	private final Map<String, Player> players = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>(); // {listener, method}
	private final List<Object[]> tasks = new ArrayList<>(); // {task, plugin, due tick}
	private long tick;

	// Loads the plug-in that plugin.yml in the jar (or folder) names.
	public Server(File jar, File dir) throws Exception {
		var loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<?, ?> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		commands = (Map<?, Map<?, String>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(dir, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), new File("."));
		Scanner in = new Scanner(System.in);
		for (String line = ""; !line.equals("stop");) {
			line = in.hasNextLine() ? in.nextLine().trim() : "stop";
			server.line(line);
		}
	}

	// One console line; an exception is printed and the server goes on.
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			Player player = players.get(words[words.length > 1 ? 1 : 0]);
			switch (words[0]) {
			case "join" -> {
				player = players.computeIfAbsent(words[1], Player::new);
				player.online = true;
				player.op = line.endsWith(" op");
				fire(new PlayerJoinEvent(player));
			}
			// A quit only marks the player offline and fires no event, unlike Bukkit, which fires
			// a PlayerQuitEvent.
			case "quit" -> player.online = false;
			// Stop only calls onDisable; Bukkit would also cancel the plug-in's scheduled tasks,
			// but here any task still queued keeps running on later ticks.
			case "stop" -> plugin.onDisable();
			case "click" -> {
				// The swap happens before the click event fires, so listeners already see the new
				// slots; in Bukkit the event fires before the inventory changes.
				player.getInventory().swap(Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				fire(new InventoryClickEvent(player));
			}
			case "tick" -> {
				for (long end = tick + Long.parseLong(words[1]); tick < end;) {
					tick++;
					// Due tasks run, unless cancelled meanwhile.
					for (Object[] task : new ArrayList<>(tasks)) {
						if ((long) task[2] <= tick && tasks.remove(task)) {
							((Runnable) task[0]).run();
						}
					}
				}
			}
			default -> {
				CommandSender sender = line.startsWith("/") ? this : players.get(words[0]);
				int at = sender == this ? 0 : 1;
				String label = words[at].substring(1);
				if (!commands.containsKey(label)) {
					sender.sendMessage("Unknown command: " + label);
				} else if (!plugin.onCommand(sender, new Command(label), label,
						Arrays.copyOfRange(words, at + 1, words.length))) {
					sender.sendMessage(commands.get(label).get("usage").replace("<command>", label));
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The console: it has every permission and is not a player.
	public void sendMessage(String message) { System.out.println(message); }
	public boolean hasPermission(String permission) { return true; }
	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	private void fire(Object event) throws Exception {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(handler[0], event);
			}
		}
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] {task, plugin, tick + delay});
	}

	public void cancelTask(Runnable task) {
		tasks.removeIf(t -> t[0] == task);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t[1] == plugin);
	}
}
