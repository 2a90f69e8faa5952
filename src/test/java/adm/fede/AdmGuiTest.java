/*
 * Drives the plug-in end to end through console lines. Each test builds a fresh Server that prints
 * into an in-memory stream and loads the compiled plug-in with a temporary folder for its data,
 * then feeds lines such as "join Steve op" or "Steve click 10" through run and checks the printed
 * text. Each menu is reached by replaying the clicks from /staff gui or /punish, so no test
 * depends on which menu happened to be open. Settings are checked both in the printed lines and in
 * the config.yml that the plug-in writes.
 */
package adm.fede;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the plug-in on the stand-in server as the server does (plugin.yml, Main, onEnable) and plays console lines. */
public class AdmGuiTest
{
	/**
	 * A new folder for each test, so config.yml always starts from the plug-in's defaults and no
	 * setting carries over between tests.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Collects everything the server prints, which is what the assertions read.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	@Before
	public void start() throws Exception
	{
		// The Server constructor also points the static Bukkit calls at this instance, so each
		// test's server replaces the previous test's.
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// Loads the plug-in from the compiled classes and keeps its data under the temporary
		// folder, which is where configFile looks.
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"), plugins.getRoot());
	}

	/** Runs console lines; gives what they printed. */
	private String run(String... lines) throws Exception
	{
		// Clears earlier output so the result holds only what these lines printed.
		out.reset();
		for(String line : lines)
		{
			server.dispatch(line);
		}
		return out.toString("UTF-8");
	}

	private String configFile() throws Exception
	{
		// Reads the file the plug-in saved, not its in-memory settings, so these checks show what
		// was written to disk.
		return new String(Files.readAllBytes(new File(plugins.getRoot(), "AdmGUI/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	/** Checks that the lines printed each of the parts. */
	private static void said(String printed, String... parts)
	{
		for(String part : parts)
		{
			// The failure message includes the whole printed text, to show what came out instead.
			assertTrue(part + " in:\n" + printed, printed.contains(part));
		}
	}

	private static int count(String text, String part)
	{
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences: "a+b+" split on "+" gives a, b and an empty piece, which is 3 - 1
		// = 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	// One test a job, in the order of the jobs list

	@Test
	public void startWritesTheDefaultConfigAndRegistersTheListenersOnce() throws Exception
	{
		assertTrue(configFile().contains("Join-Message: true"));
		// Exactly one copy of the join line is expected, so running the join handling twice would
		// fail here.
		assertEquals(1, count(run("join Steve op"), "[Broadcast] + Steve (1/20)"));
	}

	@Test
	public void staffGetsTheHelpLines() throws Exception
	{
		said(run("join Steve op", "Steve /staff"), "[Steve] To open GUI use: /staff gui", "[Steve] hears CLICK");
	}

	@Test
	public void staffGuiOpensTheMainMenuWithEachStatus() throws Exception
	{
		// Each of the three switches starts ON, matching the default config.
		said(run("join Steve op", "Steve /staff gui"), "[Steve] opens menu \"Staff menu\" (27 slots)",
				"slot 10: id 386 \"Join messages\" [Status: ON]", "slot 11: id 340 \"Quit messages\" [Status: ON]",
				"slot 12: id 352 \"Death messages\" [Status: ON]");
	}

	@Test
	public void mainMenuSwitchesAndSavesTheMessagesAndOpensTheOtherMenus() throws Exception
	{
		run("join Steve op");
		// Each click flips one setting. Clicking slot 10 a second time turns join messages back
		// on, which leaves join true and quit and death false.
		said(run("Steve /staff gui", "Steve click 10"), "[Steve] Join messages disabled.");
		said(run("Steve /staff gui", "Steve click 11"), "[Steve] Quit messages disabled.");
		said(run("Steve /staff gui", "Steve click 12"), "[Steve] Death messages disabled.");
		said(run("Steve /staff gui", "Steve click 10"), "[Steve] Join messages enabled.");
		// One joined string checks both the values and that the three keys follow each other in
		// this order in the saved file.
		said(configFile(), "Join-Message: true\nQuit-Message: false\nDeath-Message: false");
		// After the file is read back, the switched-off value must still read false.
		plugin.reloadConfig();
		assertFalse(plugin.getConfig().getBoolean("Quit-Message"));
		said(run("Steve /staff gui", "Steve click 14"), "opens menu \"World options\"");
		said(run("Steve /staff gui", "Steve click 15"), "opens menu \"Time options\"");
		said(run("Steve /staff gui", "Steve click 16"), "opens menu \"Player options\"");
	}

	/** Opens the World options menu and clicks the slot. */
	private String world(int slot) throws Exception
	{
		// Each call starts again from /staff gui and slot 14, so it never relies on the menu left
		// open by an earlier click.
		return run("Steve /staff gui", "Steve click 14", "Steve click " + slot);
	}

	@Test
	public void worldOptionsChangeTheWorldAndTheSettings() throws Exception
	{
		// The move sets Steve's location, from which slot 12 takes the spawn: y 70 becomes 71,
		// while x 5 and z -3 stay.
		run("join Steve op", "Steve move 5 70 -3");
		said(world(10), "[world] storm set to false", "[Steve] The sky is clear.");
		said(world(11), "[world] storm set to true", "[Steve] It is raining.");
		said(world(12), "[world] spawn set to 5 71 -3", "[Steve] Spawn of world set.");
		// Slot 13 toggles the difficulty. From the world's starting EASY, the first click gives
		// PEACEFUL and the second gives NORMAL.
		said(world(13), "[world] difficulty set to PEACEFUL", "[Steve] Monsters disabled.");
		said(world(13), "[world] difficulty set to NORMAL", "[Steve] Monsters enabled.");
		said(world(14), "[Steve] Food use disabled.");
		said(world(15), "[world] PvP set to false", "[Steve] PvP switched.");
		said(world(16), "[Steve] Fall damage switched.");
		// Slots 16 and 14 have no world setter to print, so their effect shows only in the saved
		// keys.
		said(configFile(), "FallDamage: false\nConsume-Food: false");
		said(world(22), "opens menu \"Staff menu\"");
	}

	@Test
	public void timeMenuSetsTheTime() throws Exception
	{
		run("join Steve op");
		// Slots 11, 13 and 15 of the time menu set 15000, 0 and 12000, and slot 22 goes back.
		said(run("Steve /staff gui", "Steve click 15", "Steve click 11"), "[world] time set to 15000", "[Steve] It is night now.");
		said(run("Steve /staff gui", "Steve click 15", "Steve click 13"), "[world] time set to 0", "[Steve] It is day now.");
		said(run("Steve /staff gui", "Steve click 15", "Steve click 15"), "[world] time set to 12000", "[Steve] It is afternoon now.");
		said(run("Steve /staff gui", "Steve click 15", "Steve click 22"), "opens menu \"Staff menu\"");
	}

	/** Opens the Player options menu, then the slot's menu, and clicks the other slot there. */
	private String player(int menu, int slot) throws Exception
	{
		// menu 11 is the game-mode menu and menu 15 is the level menu; 22 in Player options
		// returns to the main menu.
		return run("Steve /staff gui", "Steve click 16", "Steve click " + menu, "Steve click " + slot);
	}

	@Test
	public void playerOptionsSetTheGameModeAndLevels() throws Exception
	{
		run("join Steve op");
		said(player(11, 11), "[Steve] game mode set to CREATIVE");
		said(player(11, 13), "[Steve] game mode set to ADVENTURE");
		said(player(11, 15), "[Steve] game mode set to SURVIVAL");
		// giveExpLevels adds to the level and prints the total, so 5, 20 and 50 are running totals
		// over the three clicks, not what each click grants.
		said(player(15, 11), "[Steve] level set to 5");
		said(player(15, 13), "[Steve] level set to 20");
		said(player(15, 15), "[Steve] level set to 50");
		said(player(11, 31), "opens menu \"Player options\"");
		said(player(15, 31), "opens menu \"Player options\"");
		said(player(22, 0), "opens menu \"Staff menu\"");
	}

	@Test
	public void punishOpensThePunishmentsMenuForTheTarget() throws Exception
	{
		// The target's name appears both in the freeze item's title and in the head item's lore.
		said(run("join Steve op", "join Alex", "Steve /punish Alex"), "[Steve] opens menu \"Punishments\" (27 slots)",
				"slot 10: id 79 \"Freeze Alex\"", "slot 16: id 397 \"Target\" [> Alex]");
	}

	@Test
	public void punishmentsFreezeUnfreezeKillAndClear() throws Exception
	{
		run("join Steve op", "join Alex");
		said(run("Steve /punish Alex", "Steve click 10"), "[Steve] Alex has been frozen.", "[Alex] You were frozen by a staff member.");
		said(run("Steve /punish Alex", "Steve click 11"), "[Steve] Alex has been unfrozen.", "[Alex] You have been unfrozen.");
		// The kill runs through setHealth(0), so a death broadcast follows.
		said(run("Steve /punish Alex", "Steve click 12"), "[Alex] health set to 0.0", "[Broadcast] Alex died",
				"[Alex] You were killed by a staff member.", "[Steve] Alex has been killed.");
		said(run("Steve /punish Alex", "Steve click 14"), "[Alex] inventory cleared", "[Steve] The inventory of Alex has been cleared.",
				"[Alex] Your inventory was cleared by a staff member.");
	}

	@Test
	public void aFrozenPlayerCannotMoveUntilTheyLeave() throws Exception
	{
		run("join Steve op", "join Alex", "Steve /punish Alex", "Steve click 10");
		// The server teleports only when the move event is not cancelled, so Alex stays where he
		// was.
		said(run("Alex move 1 64 0"), "[Alex] PlayerMoveEvent cancelled");
		// The Player object is taken before quitting, because after quit getPlayer no longer finds
		// Alex.
		Player alex = Bukkit.getPlayer("Alex");
		run("quit Alex");
		assertFalse(Main.congelados.contains(alex));
	}

	@Test
	public void joinQuitAndDeathTextsAreBroadcastInsteadOfTheGames() throws Exception
	{
		// "Alex die Steve" makes Steve the killer, which yields the game's "was slain by" text.
		// The expected "was killed by" shows the plug-in's text took its place.
		String printed = run("join Steve op", "join Alex", "Alex die Steve", "quit Alex");
		said(printed, "[Steve] AdmGUI By PluginDev", "[Broadcast] + Alex (2/20)\n", "[Broadcast] Alex was killed by Steve\n",
				"[Broadcast] - Alex (1/20)\n");
		// Four broadcasts for two joins, a death and a quit mean each event broadcast once, with
		// the game's own message replaced rather than printed as well. The trailing newlines in
		// the expected lines check that nothing follows on those lines.
		assertEquals(4, count(printed, "[Broadcast]"));
	}

	@Test
	public void fallDamageAndHungerFollowTheSettings() throws Exception
	{
		run("join Steve op");
		// Before any switch, both events go through.
		said(run("Steve fall", "Steve hunger"), "[Steve] takes fall damage", "[Steve] food level drops");
		world(16);
		world(14);
		said(run("Steve fall", "Steve hunger"), "[Steve] EntityDamageEvent cancelled", "[Steve] FoodLevelChangeEvent cancelled");
	}

	@Test
	public void clicksInTheMenusAreCancelledAndOtherInventoriesLeftAlone() throws Exception
	{
		run("join Steve op");
		// With no menu open, the click lands in Steve's own inventory and is left alone.
		said(run("Steve click 0"), "[Steve] clicks slot 0");
		said(run("Steve /staff gui", "Steve click 0"), "[Steve] InventoryClickEvent cancelled");
		// A negative slot is a click outside the window and carries no item. The exact match shows
		// it is cancelled and nothing else is printed.
		assertEquals("[Steve] InventoryClickEvent cancelled\n", run("Steve click -999"));
	}

	@Test
	public void aBlockNamedAfterAMenuIsNotPlaced() throws Exception
	{
		run("join Steve op");
		// The server turns & into a colour code, so the chest's name matches the menu title. The
		// placement is refused and the inventory is cleared.
		said(run("Steve hold 54 &8Staff menu", "Steve place"), "[Steve] inventory cleared", "[Steve] BlockPlaceEvent cancelled");
		assertEquals("[Steve] places a block of id 1\n", run("Steve hold 1", "Steve place"));
	}

	// The rules and error paths the jobs rest on

	@Test
	public void playersWithoutThePermissionAreRefused() throws Exception
	{
		run("join Steve op", "join Alex");
		// Alex joined without op, and this server grants permissions to operators only.
		said(run("Alex /staff"), "[Alex] Sorry Alex, you do not have permission.", "[Alex] hears VILLAGER_NO");
		said(run("Alex /punish Steve"), "[Alex] Sorry Alex, you do not have permission.");
	}

	@Test
	public void punishWithoutATargetOrAWorkingMenuSaysSo() throws Exception
	{
		run("join Steve op", "join Alex");
		// The exact match shows that only the usage line is sent.
		assertEquals("[Steve] Use: /punish <player>\n", run("Steve /punish"));
		String error = "[Steve] There is an error with the PunishGUI, it may be the slots. Please use: 9 | 18 | 27 | 36 | 45 | 54\n";
		assertEquals("[Steve] Report > Player Bob not are online\n", run("Steve /punish Bob"));
		// 20 fails createInventory's check for a multiple of 9 from 9 to 54. The exact match on
		// the next line shows the plug-in reports one line instead of the server logging a stack
		// trace.
		plugin.getConfig().set("PunishmentsGUI.slots", 20);
		// The setting is changed only in memory, and the plug-in reads it on this call.
		assertEquals(error, run("Steve /punish Alex"));
	}

	@Test
	public void freezingTwiceOrUnfreezingAPlayerNotFrozenSaysSo() throws Exception
	{
		run("join Steve op", "join Alex");
		said(run("Steve /punish Alex", "Steve click 11"), "[Steve] Alex is not frozen.");
		run("Steve /punish Alex", "Steve click 10");
		said(run("Steve /punish Alex", "Steve click 10"), "[Steve] Alex is already frozen.");
	}

	@Test
	public void switchedOffMessagesAreNotBroadcast() throws Exception
	{
		run("join Steve op", "Steve /staff gui", "Steve click 10", "Steve /staff gui", "Steve click 11", "Steve /staff gui", "Steve click 12");
		// With all three switches off, not even the game's own join, death and quit texts are
		// broadcast, because the server announces whatever message is still set.
		assertFalse(run("join Alex", "Alex die", "quit Alex").contains("[Broadcast]"));
	}
}
