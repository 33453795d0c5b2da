/*
 * Drives the plug-in through the stub Server: each test gets a fresh server on a temporary folder,
 * feeds it console lines and compares what reached System.out, which start redirects into out. run
 * clears that buffer first, so each assertion sees only the output of its own lines. wear uses run
 * to join an op, make a dyed set, move it into the armour slots and let 5 ticks pass.
 */
package com.gmail.wintersj7.armorsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ArmorSetsTest {
	static final String SEA = "alex is given SPEED amplifier 1 for 250 ticks\n";
	static final String USAGE = "[to alex] /as.make <name> <red> <green> <blue>\n";
	@TempDir
	File dir;
	Path config;
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out));
		server = new Server(new File("target/classes"), dir);
		config = dir.toPath().resolve("plugins/ArmorSets/config.yml");
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	// Puts on a new set of that colour and lets 5 ticks pass.
	String wear(String player, String rgb) {
		run("join " + player + " op", player + " /as.make Set " + rgb);
		for (int i = 0; i < 4; i++) {
			// Slots 0 to 3 hold boots, leggings, chestplate and cap in the order /as.make adds
			// them, and 36 to 39 are the stub's boots-to-helmet slots, so each swap puts one piece
			// on.
			run("click " + player + " " + i + " " + (36 + i));
		}
		return run("tick 5");
	}

	@Test
	void startKeepsAnEditedConfig() throws Exception {
		Files.writeString(config, "set_list: []\n");
		// A second start on the same folder must keep the file that the first start created and
		// this test then overwrote.
		new Server(new File("target/classes"), dir);
		assertEquals("set_list: []\n", Files.readString(config));
	}

	@Test
	void fullSetGivesItsEffectWhileWorn() {
		assertEquals(SEA, wear("alex", "0 0 255"));
		assertEquals("", run("tick 39"));
		// After wear's 5 ticks, 39 more print nothing and the 40th prints the effect again.
		assertEquals(SEA, run("tick 1"));
		// Moving the helmet out to slot 4 breaks the set, so no effect is given.
		assertEquals("", run("click alex 39 4", "tick 100"));
		assertEquals("", run("click alex 4 39", "tick 4"));
		assertEquals(SEA, run("tick 1"));
		assertEquals("", run("quit alex", "tick 100"));
	}

	@Test
	void noEffectWithoutAWholeConfiguredSet() {
		assertEquals("", wear("bob", "1 2 3"));
		assertEquals(SEA, wear("alex", "0 0 255"));
		run("alex /as.make Fire 255 0 0", "click alex 0 36");
		assertEquals("", run("tick 100"));
	}

	@Test
	void makeGivesFourNamedDyedPieces() {
		assertEquals("alex gets in slot 0: LEATHER_BOOTS \"Sea Boots\" 0 0 255\n"
				+ "alex gets in slot 1: LEATHER_LEGGINGS \"Sea Leggings\" 0 0 255\n"
				+ "alex gets in slot 2: LEATHER_CHESTPLATE \"Sea Chestplate\" 0 0 255\n"
				+ "alex gets in slot 3: LEATHER_HELMET \"Sea Cap\" 0 0 255\n",
				run("join alex op", "alex /as.make Sea 0 0 255"));
		assertEquals("as.make can only be done by players.\n", run("/as.make Sea 0 0 255"));
		assertEquals("[to bob] You do not have permission to make armor sets.\n",
				run("join bob", "bob /as.make Sea 0 0 255"));
		assertEquals("[to alex] Wrong number of arguments\n" + USAGE, run("alex /as.make Sea 0 0"));
		assertEquals(USAGE, run("alex /as.make Sea x 0 0"));
		assertEquals("[to alex] RGB values must be between 0 and 255\n" + USAGE, run("alex /as.make Sea 0 0 256"));
	}

	// Fire, last in set_list, gets Sea's colour and an unknown effect.
	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		assertEquals(SEA, wear("alex", "0 0 255"));
		Files.writeString(config, Files.readString(config).replace("red: 255", "red: 0")
				.replace("blue: 0", "blue: 255").replace("FIRE_RESISTANCE", "FLYING"));
		assertEquals("Reloaded ArmorSets configs.\n", run("/as.reload"));
		assertEquals("Invalid PotionEffectType in ArmorSets config: FLYING\n", wear("bob", "0 0 255"));
	}

	@Test
	void stopEndsTheChecks() {
		assertEquals(SEA, wear("alex", "0 0 255"));
		// The stub's stop only calls onDisable, so this silence needs the plug-in to cancel its
		// own scheduled checks there.
		assertEquals("", run("stop", "tick 100"));
	}
}
