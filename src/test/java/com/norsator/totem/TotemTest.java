/*
 * Drives the plug-in end to end: each test gets a new server from Console.start on a new temporary
 * folder, sends it console lines and scheduler ticks, and checks captured standard output, world
 * blocks and the files under Totem/. Standard output is redirected before the server starts, so
 * messages from enabling are caught, and it is put back after each test. run and tick empty the
 * buffer first, so each returns only the output of its own lines or ticks. restart rewrites
 * totemModels.yml and starts a new server on the same folder, so edits from editConfig take effect
 * there.
 */
package com.norsator.totem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Console;

/**
 * The plug-in as the stand-in server loads it, driven by console lines and ticks.
 */
class TotemTest {

	/**
	 * A flow-style model on one line: NOPE is no Material, so loading logs it and keeps only
	 * IRON_PICKAXE, and '1:05' is 1*60+5 = 65 seconds.
	 */
	private static final String BETA = "Beta: {location: {world: world, x: 5, y: 70, z: 5}, height: 2, material: OBSIDIAN, "
			+ "materialData: 2, items: [NOPE, IRON_PICKAXE], apparitionTime: '1:05', maximumTime: 90}";

	/**
	 * JUnit gives each test a new empty folder, so every test starts with no config.yml or
	 * totemModels.yml.
	 */
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private TotemPlugin tp;

	@BeforeEach
	void enable() throws Exception {
		// Autoflush and UTF-8, matching the decoding in output(), so § codes come back as written.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		tp = (TotemPlugin) Console.start(dir);
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	/**
	 * Returns all output since the last call and empties the buffer.
	 */
	private String output() {
		String s = new String(out.toByteArray(), UTF_8);
		out.reset();
		return s;
	}

	/**
	 * Lines run in order on this thread; the false that a stop line gives is ignored here.
	 */
	private String run(String... lines) {
		output();
		for(String l : lines)
			Console.run(l);
		return output();
	}

	/**
	 * At 20 ticks a second, 100 ticks are 5 seconds of countdown.
	 */
	private String tick(int ticks) {
		output();
		for(int i = 0; i < ticks; i++)
			Bukkit.getScheduler().tick();
		return output();
	}

	/**
	 * The tests expect Alpha's column at x 0, z 0, from y 64 upward.
	 */
	private Material at(int y) {
		return Bukkit.getWorld("world").getBlockAt(0, y, 0).getType();
	}

	private Path file(String name) {
		return new File(dir, "Totem/" + name).toPath();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name)), UTF_8);
	}

	/**
	 * Plain text replacement; it only takes effect when restart starts a new server.
	 */
	private void editConfig(String from, String to) throws Exception {
		Files.write(file("config.yml"), read("config.yml").replace(from, to).getBytes(UTF_8));
	}

	/**
	 * The models are written before the start, so the new server loads them; the returned output
	 * holds the load messages.
	 */
	private String restart(String models) throws Exception {
		Files.write(file("totemModels.yml"), models.getBytes(UTF_8));
		output();
		tp = (TotemPlugin) Console.start(dir);
		return output();
	}

	/** Starts Alpha and ticks until its column stands. */
	private void appear() {
		run("totem start Alpha");
		// Alpha's column is still absent after 100 ticks and stands after tick 101.
		tick(101);
	}

	@Test
	void firstStartWritesDefaultsAndKeepsExistingModels() throws Exception {
		assertTrue(Files.exists(file("config.yml")));
		assertEquals("Alpha", tp.getModels().get(0).getName());
		restart(BETA);
		// Compared byte for byte, so loading must leave an existing totemModels.yml as it is.
		assertEquals(BETA, read("totemModels.yml"));
		assertEquals(1, tp.getModels().size());
		assertEquals("Beta", tp.getModels().get(0).getName());
	}

	@Test
	void helpAndUnknownWord() {
		assertTrue(run("totem").contains("/totem start [name]"));
		assertTrue(run("totem foo").contains("Unknow command"));
	}

	@Test
	void listAndStartedList() {
		assertTrue(run("totem list").contains("> Alpha"));
		assertFalse(run("totem startedlist").contains("> Alpha"));
		run("totem start Alpha");
		assertTrue(run("totem startedlist").contains("> Alpha"));
	}

	@Test
	void startCountsDownAtBroadcastStepsThenRaisesTheColumn() {
		assertTrue(run("totem start Alpha").contains("was started"));
		String countdown = tick(100);
		// Only the broadcast steps set in config.yml print, so 3 and 1 seconds show but 4 does
		// not.
		assertTrue(countdown.contains("§c3 seconds §6at world 0 64 0") && countdown.contains("§c1 second §6at"));
		assertFalse(countdown.contains("4 seconds"));
		assertEquals(Material.AIR, at(64));
		assertTrue(tick(1).contains("has appeared at §cworld 0 64 0"));
		// Blocks at 64, 65 and 66 make the three that the break messages count.
		assertEquals(Material.OBSIDIAN, at(66));
		assertEquals(Material.AIR, at(67));
		assertTrue(run("totem start Alpha").contains("is already running"));
		// Model names are matched with case.
		assertTrue(run("totem start alpha").contains("does not exist"));
	}

	@Test
	void countdownSplitsDaysHoursMinutesSeconds() throws Exception {
		// 93784 = 86400 + 7200 + 180 + 4, that is 1 day 2 hours 3 minutes 4 seconds; '26:03:04' is
		// 26*3600 + 3*60 + 4, the same, so the step is due at once.
		editConfig("broadcasts: [", "broadcasts: [93784, ");
		restart(BETA.replace("'1:05'", "'26:03:04'"));
		run("totem start Beta");
		assertTrue(tick(1).contains("§c1 day 2 hours 3 minutes 4 seconds §6at world 5 70 5"));
	}

	@Test
	void stopRemovesTheColumnOrTheCountdown() {
		appear();
		assertTrue(run("totem stop Alpha").contains("was stopped"));
		assertEquals(Material.AIR, at(64));
		// Stopping during the countdown cancels it: no column after 200 ticks.
		run("totem start Alpha", "totem stop Alpha");
		assertFalse(tick(200).contains("has appeared"));
		assertEquals(Material.AIR, at(64));
		assertTrue(run("totem stop Alpha").contains("was not found"));
	}

	@Test
	void itemsShowsTheModelTools() {
		assertTrue(run("totem items Alpha").contains("[DIAMOND_PICKAXE, IRON_PICKAXE]"));
	}

	@Test
	void breakingNeedsAToolAndTheLastBlockWins() {
		appear();
		String wrong = run("break bob A AIR SURVIVAL 0 64 0");
		// AIR is not a listed tool, so the player is told, the event is cancelled and the block
		// stays.
		assertTrue(wrong.contains("[to bob] §cYou can not break") && wrong.contains("OBSIDIAN -> OBSIDIAN, cancelled"));
		assertTrue(run("break bob A DIAMOND_PICKAXE SURVIVAL 0 64 0").contains("§cbob §6of §cA §6broke a block of the totem: §c2/3"));
		// Console sets AIR only when not cancelled, so the plug-in removed this block itself; it
		// still counts, as 0/3 later shows.
		assertTrue(run("break bob A IRON_PICKAXE CREATIVE 0 65 0").contains("OBSIDIAN -> AIR, cancelled"));
		String last = run("break bob A IRON_PICKAXE SURVIVAL 0 66 0");
		assertTrue(last.contains("§c0/3") && last.contains("The faction §cA §6has won the totem §cAlpha"));
		// A win takes the totem off the running list.
		assertTrue(tp.getRunningTotems().isEmpty());
	}

	@Test
	void anotherFactionRebuildsAndTakesOver() {
		appear();
		run("break bob A DIAMOND_PICKAXE SURVIVAL 0 64 0");
		String blocked = run("break ann B IRON_PICKAXE SURVIVAL 0 65 0");
		// While A holds progress, B's break is cancelled and the block A broke at 64 is put back,
		// so B must break all three.
		assertTrue(blocked.contains("§cann §6of §cB §6takes the totem from §cA") && blocked.contains("cancelled"));
		assertEquals(Material.OBSIDIAN, at(64));
		run("break ann B IRON_PICKAXE SURVIVAL 0 64 0", "break ann B IRON_PICKAXE SURVIVAL 0 65 0");
		assertTrue(run("break ann B IRON_PICKAXE SURVIVAL 0 66 0").contains("The faction §cB §6has won"));
	}

	@Test
	void untaggedBlockIsLeftAlone() {
		Bukkit.getWorld("world").getBlockAt(0, 64, 0).setType(Material.OBSIDIAN);
		// A block set by hand has no totem tag, so the plug-in prints nothing and the break goes
		// through.
		assertEquals("break OBSIDIAN -> AIR", run("break bob A AIR SURVIVAL 0 64 0").trim());
	}

	@Test
	void serverStopRemovesRunningColumns() {
		appear();
		// stop calls onDisable and gives false; the column must be gone afterwards.
		assertFalse(Console.run("stop"));
		assertEquals(Material.AIR, at(65));
	}

	@Test
	void savedModelsReadBackTheSame() throws Exception {
		restart(BETA);
		tp.saveModels();
		// Times are saved as seconds.
		assertTrue(read("totemModels.yml").contains("apparitionTime: 65"));
		restart(read("totemModels.yml"));
		TotemModel m = tp.getModels().get(0);
		// Every field reads back as saved; NOPE, dropped on the first load, does not return.
		assertEquals("Beta 65 90 2 OBSIDIAN 2 [IRON_PICKAXE] world 5 70 5", m.getName() + " " + m.getApparitionTime() + " "
				+ m.getMaxTime() + " " + m.getHeight() + " " + m.getBlockMaterial() + " " + m.getData() + " " + m.getItemList()
				+ " " + m.getDefaultLoc().getWorld().getName() + " " + m.getDefaultLoc().getBlockX() + " "
				+ m.getDefaultLoc().getBlockY() + " " + m.getDefaultLoc().getBlockZ());
	}

	@Test
	void unknownMaterialAndMissingTimeAreLoggedAndSkipped() throws Exception {
		// Gamma has no height, times or items, and STONE is not a Material here, so it is logged
		// like NOPE.
		String log = restart(BETA + "\nGamma: {location: {world: world, x: 0, y: 0, z: 0}, material: STONE}");
		assertTrue(log.contains("The material NOPE does not exist") && log.contains("The material STONE does not exist"));
		assertTrue(log.contains("AppritionTime is null") && log.contains("maximumTime is null"));
		assertEquals("[IRON_PICKAXE]", tp.getModels().get(0).getItemList().toString());
		// A missing time loads as 0 and is saved back as 0.
		assertEquals(0, tp.getModels().get(1).getApparitionTime());
		tp.saveModels();
		assertTrue(read("totemModels.yml").contains("apparitionTime: 0"));
	}

	@Test
	void missingMessageIsLogged() throws Exception {
		// The new key leaves messages.wrong_item, the path of YAMLField.WRONG_ITEM, unset, so
		// loading logs it.
		editConfig("  wrong_item:", "  other:");
		assertTrue(restart(BETA).contains("Le champ WRONG_ITEM n est pas rempli"));
	}
}
