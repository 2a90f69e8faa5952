/*
 * Runs a staff administration plugin: the /punish and /staff commands open chest menus whose
 * titles, slots, item materials and texts come from the plugin config, and a single click listener
 * works out which menu was clicked by its title and which button by the item's numeric material
 * ID, then runs the action. Actions include freezing, clearing or killing a target, changing the
 * world's weather, time, PvP, difficulty and spawn, toggling config flags, and setting the
 * clicker's game mode or experience. Two static collections carry state between calls: base maps
 * each staff member to the name of the target last chosen with /punish and is read on every
 * punishment click, and congelados holds frozen players and is checked on every move. Both lose a
 * player's entry when that player quits, and config toggles are written to disk and reloaded at
 * once.
 */
package adm.fede;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts both as the plugin entry point and as its own event listener, so the move, quit and click
 * handlers below run once onEnable has registered this instance.
 */
public class Main extends JavaPlugin implements Listener {
	public static ArrayList<Player> staffs = new ArrayList<Player>();
	/**
	 * Maps a staff member to the name of the player they last opened the punishment menu for; a
	 * name is stored rather than the target object, so each click looks the target up again and
	 * finds out whether they are still online.
	 */
	public static HashMap<Player, String> base = new HashMap<Player, String>();
	/**
	 * Players who cannot move; an entry is added by the freeze button, removed by the unfreeze
	 * button, and also removed when the frozen player quits.
	 */
	public static ArrayList<Player> congelados = new ArrayList<Player>();

	public static Plugin instance;

	@Override
	public void onEnable()
	{
		// Registers this class's @EventHandler methods; without it, freezing and every menu click
		// would do nothing.
		Bukkit.getPluginManager().registerEvents(this, this);   
		// Passes this plugin to a new Eventos, whose constructor runs at enable time.
		new Eventos(this);
		// copyDefaults lets keys missing from the server's config fall back to the bundled
		// defaults, and saveDefaultConfig writes the bundled config.yml only when no file exists
		// yet.
		this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Every branch below casts the sender to Player and opens menus, so the console is turned
		// away first.
		if(!(sender instanceof Player))
		{
			sender.sendMessage("§cOnly players can use this command");
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("punish"))
		{
			Player p = (Player) sender;

			// Exactly one argument is accepted; zero or several arguments get the usage message
			// from Messages.punish-use.
			if(args.length == 1)
			{
				if(p.hasPermission("staff.admin"))
				{
					try
					{
						// The stored name is the matched player's own getName(), not the typed
						// argument, so later lookups in click() use the exact name.
						Player victima = Bukkit.getPlayer(args[0]);
						if(victima != null && victima.isOnline())
						{
							// Both branches leave a single entry holding the newest target, so
							// choosing a second target replaces the first.
							if(base.containsKey(p))
							{
								base.remove(p);
								base.put(p, victima.getName());
							}
							else
							{
								base.put(p, victima.getName());
							}
							// The target must be stored before the menu opens, because click()
							// reads base to find who the buttons act on.
							sanciones(p, victima.getName());
							p.playSound(p.getLocation(), Sound.CHEST_OPEN, 1, 1);
						}
						else
						{
							p.sendMessage("§cReport > Player §f" + args[0] + " §cnot are online");
						}
					}
					catch(Exception ignore)
					{
						p.sendMessage("§c§lThere is an error with the PunishGUI, it may be the slots. Please use: 9 | 18 | 27 | 36 | 45 | 54");
					}
				}
				else
				{
					// Config texts use & for colour codes, and every & becomes the section sign,
					// so "&cNo" is shown as red "No"; %player% is filled with the sender's own
					// name.
					p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§").replace("%player%", p.getName()));
					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
				}
			}
			else
			{
				p.sendMessage(getConfig().getString("Messages.punish-use").replace("&", "§"));
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("staff"))
		{
			Player p = (Player) sender;
			if(p.hasPermission("staff.admin"))
			{
				// With no arguments the command only prints help and plays a click.
				if(args.length == 0)
				{
					p.sendMessage("");
					p.sendMessage("§e§lAdmGUI §bby §e§lExampleDev");
					p.sendMessage("§fTo open GUI use: §n/staff gui");
					p.sendMessage("§fTo punish any player use: §n/punish (player)");
					p.sendMessage("");
					p.sendMessage("§e♥ §eThanks for use this plugin ♥");
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				
					return true;
				}
				else
				{
					// Only "gui" opens the main menu; any other first argument falls through to
					// return true with no message.
					if(args[0].equalsIgnoreCase("gui"))
					{
						admenu(p);
						return true;
					}
				}
			}
			else
			{
				p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§").replace("%player%", p.getName()));
				p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
			}
			return true;
		}
		// Returning false only for commands this class does not handle lets Bukkit print their
		// usage; the two handled commands always return true.
		return false;	
	}
	/**
	 * Builds the punishment menu for one target name; the name fills %player% in three button
	 * names and is shown in the head's lore. The menu title must stay equal to the converted
	 * PunishmentsGUI.name, since click() finds the menu by that title.
	 */
	public void sanciones(Player p, String victima)
	{
		// The slot count comes from config and, for a chest, has to be a whole number of rows such
		// as 9, 27 or 54.
		Inventory sanc = Bukkit.createInventory(null, getConfig().getInt("PunishmentsGUI.slots"), getConfig().getString("PunishmentsGUI.name").replace("&", "§"));
		// Each button is created from a numeric material ID read from config, and click() later
		// compares getTypeId() with the same key, so one config value decides both how a button
		// looks and how it is recognised.
		ItemStack freeze = new ItemStack(getConfig().getInt("PunishmentsGUI.types.freeze.material"));
		ItemMeta f = freeze.getItemMeta();
		f.setDisplayName(getConfig().getString("PunishmentsGUI.types.freeze.name").replace("&", "§").replace("%player%", victima));
		// Arrays.asList with a single string gives a one-line lore.
		f.setLore(Arrays.asList(getConfig().getString("PunishmentsGUI.types.freeze.lore").replace("&", "§")));
		freeze.setItemMeta(f);
		ItemStack clear = new ItemStack(getConfig().getInt("PunishmentsGUI.types.clear-inv.material"));
		ItemMeta cl = clear.getItemMeta();
		cl.setDisplayName(getConfig().getString("PunishmentsGUI.types.clear-inv.name").replace("&", "§").replace("%player%", victima));
		cl.setLore(Arrays.asList(getConfig().getString("PunishmentsGUI.types.clear-inv.lore").replace("&", "§")));
		clear.setItemMeta(cl);

		ItemStack unfreeze = new ItemStack(getConfig().getInt("PunishmentsGUI.types.unfreeze.material"));
		ItemMeta uf = unfreeze.getItemMeta();
		uf.setDisplayName(getConfig().getString("PunishmentsGUI.types.unfreeze.name").replace("&", "§").replace("%player%", victima));
		uf.setLore(Arrays.asList(getConfig().getString("PunishmentsGUI.types.unfreeze.lore").replace("&", "§")));
		unfreeze.setItemMeta(uf);
		ItemStack kill = new ItemStack(getConfig().getInt("PunishmentsGUI.types.kill.material"));
		ItemMeta k = kill.getItemMeta();
		k.setDisplayName(getConfig().getString("PunishmentsGUI.types.kill.name").replace("&", "§"));
		k.setLore(Arrays.asList(getConfig().getString("PunishmentsGUI.types.kill.lore").replace("&", "§")));
		kill.setItemMeta(k);
		// The head is set to the target's skin through SkullMeta.setOwner; click() has no branch
		// for its material, so clicking it is only cancelled.
		ItemStack cabeza = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta cb = (SkullMeta)cabeza.getItemMeta();
		cb.setOwner(victima);
		cb.setDisplayName(getConfig().getString("PunishmentsGUI.types.head.name").replace("&", "§"));
		cb.setLore(Arrays.asList("§7> " + victima));
		cabeza.setItemMeta(cb);
		// Buttons are placed in this order, so when two config slots coincide the later one wins;
		// with freeze.slot and clear-inv.slot both at 13, only the clear button is shown.
		sanc.setItem(getConfig().getInt("PunishmentsGUI.types.freeze.slot"), freeze);
		sanc.setItem(getConfig().getInt("PunishmentsGUI.types.unfreeze.slot"), unfreeze);
		sanc.setItem(getConfig().getInt("PunishmentsGUI.types.head.slot"), cabeza);
		sanc.setItem(getConfig().getInt("PunishmentsGUI.types.kill.slot"), kill);
		sanc.setItem(getConfig().getInt("PunishmentsGUI.types.clear-inv.slot"), clear);
	
		p.openInventory(sanc);
	}
	/**
	 * Builds the world options menu; each status line is read when the menu opens, so it shows the
	 * state before the next click, and the menu closes after each change, so reopening it shows
	 * the new state.
	 */
	public void worldOptions(Player p)
	{
		Inventory world = Bukkit.createInventory(null, getConfig().getInt("World-OptionsGUI.slots"), getConfig().getString("World-OptionsGUI.name").replace("&", "§"));

		ItemStack sun = new ItemStack(getConfig().getInt("World-OptionsGUI.types.sun.material"));
		ItemMeta s = sun.getItemMeta();
		s.setDisplayName(getConfig().getString("World-OptionsGUI.types.sun.name").replace("&", "§"));
		sun.setItemMeta(s);
		ItemStack rain = new ItemStack(getConfig().getInt("World-OptionsGUI.types.rain.material"));
		ItemMeta r = rain.getItemMeta();
		r.setDisplayName(getConfig().getString("World-OptionsGUI.types.rain.name").replace("&", "§"));
		rain.setItemMeta(r);

		ItemStack food = new ItemStack(getConfig().getInt("World-OptionsGUI.types.consume-food.material"));
		ItemMeta f = food.getItemMeta();


		// The food status reflects the Consume-Food config flag rather than any world setting.
		if(getConfig().getBoolean("Consume-Food"))
		{

			f.setLore(Arrays.asList("§7Status: §a§lON"));
		}
		else
		{

			f.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		f.setDisplayName(getConfig().getString("World-OptionsGUI.types.consume-food.name").replace("&", "§"));
		food.setItemMeta(f);

		ItemStack pvp = new ItemStack(getConfig().getInt("World-OptionsGUI.types.pvp.material"));
		ItemMeta sn = pvp.getItemMeta();
		// PvP status is read from the world the viewer is in, not from config, so it can differ
		// between worlds.
		if(p.getWorld().getPVP())
		{
			sn.setLore(Arrays.asList("§7Status: §a§lON"));
		}
		else
		{
			sn.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		sn.setDisplayName(getConfig().getString("World-OptionsGUI.types.pvp.name").replace("&", "§"));
		pvp.setItemMeta(sn);
		ItemStack mspawn = new ItemStack(getConfig().getInt("World-OptionsGUI.types.monster-spawn.material"));
		ItemMeta ms = mspawn.getItemMeta();
		// Monsters count as ON for EASY, NORMAL and HARD, so only PEACEFUL shows OFF.
		if(p.getWorld().getDifficulty().equals(Difficulty.NORMAL) || p.getWorld().getDifficulty().equals(Difficulty.EASY) || p.getWorld().getDifficulty().equals(Difficulty.HARD))
		{
			ms.setLore(Arrays.asList("§7Status: §a§lON"));
		}
		else
		{
			ms.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		ms.setDisplayName(getConfig().getString("World-OptionsGUI.types.monster-spawn.name").replace("&", "§"));
		mspawn.setItemMeta(ms);

		ItemStack falld = new ItemStack(getConfig().getInt("World-OptionsGUI.types.fall-damage.material"));
		ItemMeta fd = falld.getItemMeta();
		// A missing FallDamage key reads as false and therefore shows OFF.
		if(!getConfig().getBoolean("FallDamage"))
		{
			fd.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		else
		{
			fd.setLore(Arrays.asList("§7Status: §a§lON"));
		}
		fd.setDisplayName(getConfig().getString("World-OptionsGUI.types.fall-damage.name").replace("&", "§"));
		falld.setItemMeta(fd);
		ItemStack back = new ItemStack(getConfig().getInt("World-OptionsGUI.types.back.material"));
		ItemMeta b = back.getItemMeta();
		b.setDisplayName(getConfig().getString("World-OptionsGUI.types.back.name").replace("&", "§"));
		back.setItemMeta(b);

		ItemStack setspawnw = new ItemStack(getConfig().getInt("World-OptionsGUI.types.set-world-spawn.material"));
		ItemMeta sw = setspawnw.getItemMeta();

		// The int casts drop the fraction toward zero, so x -3.7 is shown as -3 and y 64.9 as 64.
		int x = (int) p.getLocation().getX();
		int y = (int) p.getLocation().getY();
		int z = (int) p.getLocation().getZ();

		// The lore fills %x%, %y% and %z% with the viewer's current block coordinates, which are
		// only a preview; click() computes its own coordinates when the button is pressed.
		sw.setLore(Arrays.asList(getConfig().getString("World-OptionsGUI.types.set-world-spawn.lore").replace("&", "§").replace("%x%", x + "").replace("%y%", y + "").replace("%z%", z + "")));
		sw.setDisplayName(getConfig().getString("World-OptionsGUI.types.set-world-spawn.name").replace("&", "§"));
		setspawnw.setItemMeta(sw);
		
		world.setItem(getConfig().getInt("World-OptionsGUI.types.sun.slot"), sun);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.rain.slot"), rain);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.pvp.slot"), pvp);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.fall-damage.slot"), falld);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.back.slot"), back);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.consume-food.slot"), food);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.monster-spawn.slot"), mspawn);
		world.setItem(getConfig().getInt("World-OptionsGUI.types.set-world-spawn.slot"), setspawnw);
		p.openInventory(world);
		
	}

	/**
	 * Builds the time menu with night, day, afternoon and back buttons; click() maps each button
	 * to a fixed world time through the same material keys.
	 */
	public void times(Player player){
		Inventory time = Bukkit.createInventory(null, getConfig().getInt("Time-OptionsGUI.slots"), getConfig().getString("Time-OptionsGUI.name").replace("&", "§"));
		ItemStack night = new ItemStack(getConfig().getInt("Time-OptionsGUI.types.night.material"));
		ItemMeta n = night.getItemMeta();
		n.setDisplayName(getConfig().getString("Time-OptionsGUI.types.night.name").replace("&", "§"));
		n.setLore(Arrays.asList(getConfig().getString("Time-OptionsGUI.types.night.lore").replace("&", "§")));
		night.setItemMeta(n);

		ItemStack sun = new ItemStack(getConfig().getInt("Time-OptionsGUI.types.day.material"));
		ItemMeta s = sun.getItemMeta();
		s.setDisplayName(getConfig().getString("Time-OptionsGUI.types.day.name").replace("&", "§"));
		s.setLore(Arrays.asList(getConfig().getString("Time-OptionsGUI.types.day.lore").replace("&", "§")));
		sun.setItemMeta(s);

		ItemStack tarde = new ItemStack(getConfig().getInt("Time-OptionsGUI.types.afternoon.material"));
		ItemMeta t = tarde.getItemMeta();
		t.setDisplayName(getConfig().getString("Time-OptionsGUI.types.afternoon.name").replace("&", "§"));
		t.setLore(Arrays.asList(getConfig().getString("Time-OptionsGUI.types.afternoon.lore").replace("&", "§")));
		tarde.setItemMeta(t);

		ItemStack back = new ItemStack(getConfig().getInt("Time-OptionsGUI.types.back.material"));
		ItemMeta b = back.getItemMeta();
		b.setDisplayName(getConfig().getString("Time-OptionsGUI.types.back.name").replace("&", "§"));
		back.setItemMeta(b);


		time.setItem(getConfig().getInt("Time-OptionsGUI.types.night.slot"), night);
		time.setItem(getConfig().getInt("Time-OptionsGUI.types.day.slot"), sun);
		time.setItem(getConfig().getInt("Time-OptionsGUI.types.back.slot"), back);
		time.setItem(getConfig().getInt("Time-OptionsGUI.types.afternoon.slot"), tarde);
		player.openInventory(time);
	}
	/**
	 * Builds the player options menu; %gm% is filled with the GameMode constant's name, for
	 * example SURVIVAL.
	 */
	public void playerOptions(Player p)
	{
		Inventory opciones = Bukkit.createInventory(null, getConfig().getInt("Player-OptionsGUI.slots"), getConfig().getString("Player-OptionsGUI.name").replace("&", "§"));
		ItemStack gamemode = new ItemStack(getConfig().getInt("Player-OptionsGUI.types.gamemode.material"));
		ItemMeta gm = gamemode.getItemMeta();
		gm.setDisplayName(getConfig().getString("Player-OptionsGUI.types.gamemode.name").replace("&", "§"));
		gm.setLore(Arrays.asList(getConfig().getString("Player-OptionsGUI.types.gamemode.lore").replace("&", "§").replace("%gm%", p.getGameMode() + "")));
		gamemode.setItemMeta(gm);
		
		ItemStack exp = new ItemStack(getConfig().getInt("Player-OptionsGUI.types.exp.material"));
		ItemMeta xp = exp.getItemMeta();
		xp.setDisplayName(getConfig().getString("Player-OptionsGUI.types.exp.name").replace("&", "§"));
		exp.setItemMeta(xp);
		ItemStack back = new ItemStack(getConfig().getInt("Player-OptionsGUI.types.back.material"));
		ItemMeta b = back.getItemMeta();
		b.setDisplayName(getConfig().getString("Player-OptionsGUI.types.back.name").replace("&", "§"));
		back.setItemMeta(b);
		opciones.setItem(getConfig().getInt("Player-OptionsGUI.types.gamemode.slot"), gamemode);
		opciones.setItem(getConfig().getInt("Player-OptionsGUI.types.exp.slot"), exp);
		opciones.setItem(getConfig().getInt("Player-OptionsGUI.types.back.slot"), back);
		p.openInventory(opciones);
		
	}
	/**
	 * Builds the game mode menu with fixed materials, slots and title; click() recognises it by
	 * the literal title "§8GAMEMODES" and by Material, not by config.
	 */
	public void gm(Player p)
	{
		Inventory gam = Bukkit.createInventory(null, 36, "§8GAMEMODES");
		ItemStack gm1 = new ItemStack(Material.DIAMOND_BLOCK);
		ItemMeta g1 = gm1.getItemMeta();
		g1.setDisplayName("§aGamemode : 1");
		gm1.setItemMeta(g1);
		ItemStack gm2 = new ItemStack(Material.COAL_BLOCK);
		ItemMeta g2 = gm2.getItemMeta();
		g2.setDisplayName("§aGamemode : 2");
		gm2.setItemMeta(g2);
		ItemStack gm0 = new ItemStack(Material.IRON_BLOCK);
		ItemMeta g0 = gm0.getItemMeta();
		g0.setDisplayName("§aGamemode : 0");
		gm0.setItemMeta(g0);
		ItemStack back = new ItemStack(Material.ARROW);
		ItemMeta b = back.getItemMeta();
		b.setDisplayName("§c<-");
		back.setItemMeta(b);
		// Slots 11, 13 and 15 are on the second of four rows and 31 on the last, which all fit the
		// 36-slot size.
		gam.setItem(11, gm1);
		gam.setItem(13, gm2);
		gam.setItem(15, gm0);
		gam.setItem(31, back);
		
		p.openInventory(gam);
	}
	/**
	 * Builds the experience menu the same way as gm(); its title and materials have to match the
	 * literal checks in click().
	 */
	public void xp(Player p)
	{
		Inventory exp = Bukkit.createInventory(null, 36, "§8EXP");
		ItemStack lvl5 = new ItemStack(Material.GLASS_BOTTLE);
		ItemMeta l5 = lvl5.getItemMeta();
		l5.setDisplayName("§a5 LvL");
		lvl5.setItemMeta(l5);
		ItemStack lvl15 = new ItemStack(Material.POTION);
		ItemMeta l15 = lvl15.getItemMeta();
		l15.setDisplayName("§a15 LvL");
		lvl15.setItemMeta(l15);
		ItemStack back = new ItemStack(Material.ARROW);
		ItemMeta b = back.getItemMeta();
		b.setDisplayName("§c<-");
		back.setItemMeta(b);
		ItemStack lvl30 = new ItemStack(Material.EXP_BOTTLE);
		ItemMeta l30 = lvl30.getItemMeta();
		l30.setDisplayName("§a30 LvL");
		lvl30.setItemMeta(l30);
		exp.setItem(11, lvl5);
		exp.setItem(13, lvl15);
		exp.setItem(15, lvl30);
		exp.setItem(31, back);
		p.openInventory(exp);
	}
	/**
	 * Builds the main menu opened by /staff gui; the join, quit and death status lines are read
	 * from their config flags at open time, and the World-Options, Time and Player-Options buttons
	 * lead to the submenus.
	 */
	public void admenu(Player p)
	{
		// The title must stay equal to the converted GUI.name, because click() identifies this
		// menu only by that title.
		Inventory fede = Bukkit.createInventory(null, getConfig().getInt("GUI.slots"), getConfig().getString("GUI.name").replace("&", "§"));
		ItemStack setjoinmessage = new ItemStack(getConfig().getInt("GUI.Items.JoinMessage.material"));
		ItemMeta sjm = setjoinmessage.getItemMeta();

		if(getConfig().getBoolean("Join-Message"))
		{
			sjm.setLore(Arrays.asList("§7Status: §A§lON"));
		}
		else
		{
			sjm.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		sjm.setDisplayName(getConfig().getString("GUI.Items.JoinMessage.name").replace("&", "§"));
		setjoinmessage.setItemMeta(sjm);
		ItemStack setquitmessage = new ItemStack(getConfig().getInt("GUI.Items.QuitMessage.material"));
		ItemMeta sqm = setquitmessage.getItemMeta();
		if(getConfig().getBoolean("Quit-Message"))
		{
			sqm.setLore(Arrays.asList("§7Status: §A§lON"));
		}
		else
		{
			sqm.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		sqm.setDisplayName(getConfig().getString("GUI.Items.QuitMessage.name").replace("&","§"));
		setquitmessage.setItemMeta(sqm);
		ItemStack worldOptions = new ItemStack(getConfig().getInt("GUI.Items.World-Options.material"));
		ItemMeta w = worldOptions.getItemMeta();
		w.setDisplayName(getConfig().getString("GUI.Items.World-Options.name").replace("&", "§"));
		w.setLore(Arrays.asList(getConfig().getString("GUI.Items.World-Options.lore").replace("&", "§")));
		worldOptions.setItemMeta(w);
		ItemStack tiempo = new ItemStack(getConfig().getInt("GUI.Items.Time.material"));
		ItemMeta t = tiempo.getItemMeta();
		t.setDisplayName(getConfig().getString("GUI.Items.Time.name").replace("&", "§"));
		t.setLore(Arrays.asList(getConfig().getString("GUI.Items.Time.lore").replace("&", "§")));
		tiempo.setItemMeta(t);
		
		ItemStack poptions = new ItemStack(getConfig().getInt("GUI.Items.Player-Options.material"));
		ItemMeta pop = poptions.getItemMeta();
		pop.setDisplayName(getConfig().getString("GUI.Items.Player-Options.name").replace("&", "§"));
		// %player% is filled with the viewer's own name in the Player-Options lore.
		pop.setLore(Arrays.asList(getConfig().getString("GUI.Items.Player-Options.lore").replace("&", "§").replace("%player%", p.getName())));
		poptions.setItemMeta(pop);
		ItemStack setdeadmessage = new ItemStack(getConfig().getInt("GUI.Items.DeadMessage.material"));
		ItemMeta sdm = setdeadmessage.getItemMeta();
		if(getConfig().getBoolean("Death-Message"))
		{
			sdm.setLore(Arrays.asList("§7Status: §A§lON"));
		} 
		else
		{
			sdm.setLore(Arrays.asList("§7Status: §c§lOFF"));
		}
		sdm.setDisplayName(getConfig().getString("GUI.Items.DeadMessage.name").replace("&", "§"));
		setdeadmessage.setItemMeta(sdm);
		

		fede.setItem(getConfig().getInt("GUI.Items.JoinMessage.slot"), setjoinmessage);
		fede.setItem(getConfig().getInt("GUI.Items.QuitMessage.slot"), setquitmessage);
		fede.setItem(getConfig().getInt("GUI.Items.World-Options.slot"), worldOptions);
		fede.setItem(getConfig().getInt("GUI.Items.DeadMessage.slot"), setdeadmessage);
		fede.setItem(getConfig().getInt("GUI.Items.Time.slot"), tiempo);
		fede.setItem(getConfig().getInt("GUI.Items.Player-Options.slot"), poptions);
		p.openInventory(fede);

	}
	
	
	/**
	 * Cancelling the event keeps a frozen player in place; since PlayerMoveEvent also fires for
	 * turning the head, a frozen player cannot look around either.
	 */
	@EventHandler
	public void move(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(congelados.contains(p))
		{
			e.setCancelled(true);
			return;
		}
	}
	/**
	 * Drops the quitting player's stored target and their frozen state, so a player who rejoins is
	 * not frozen any more.
	 */
	@EventHandler
	public void quit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		base.remove(p);
		if(congelados.contains(p))
		{
			congelados.remove(p);
			return;
		}
	}
	@SuppressWarnings("deprecation")
	@EventHandler
	public void click(InventoryClickEvent e)
	{
		// Inventory clicks here are assumed to come from players, since HumanEntity is cast
		// straight to Player.
		Player p = (Player) e.getWhoClicked();
		// A click outside the window has no item
		ItemStack clicked = e.getCurrentItem() != null ? e.getCurrentItem() : new ItemStack(Material.AIR);
		Inventory in = e.getInventory();
		// Menus of this plugin are created without a holder; block and entity inventories are not menus
		if(in.getHolder() != null || in.getType() != InventoryType.CHEST)
		{
			return;
		}
		// Only players who used /punish have a target stored
		Player victima = base.containsKey(p) ? Bukkit.getPlayer(base.get(p)) : null;
		// Menus are told apart only by title; if two configured titles were equal, both blocks
		// would run for one click.
		if(in.getName().equals(getConfig().getString("PunishmentsGUI.name").replace("&", "§")))
		{
			// The target is fetched by stored name on every click, so a target who logged out
			// after the menu opened gives null; the menu is then closed and no punishment runs.
			if(victima == null)
			{
				p.sendMessage("§cReport > Player §f" + base.get(p) + " §cnot are online");
				p.closeInventory();
				e.setCancelled(true);
				return;
			}
			// The button checks are separate ifs, not else-if, so each material ID must be unique
			// within a menu; if freeze and kill shared an ID, a single click would run both.
			if(clicked.getTypeId() == getConfig().getInt("PunishmentsGUI.types.freeze.material"))
			{
				// Freezing twice is refused, so congelados holds each target at most once and a
				// single unfreeze releases them.
				if(congelados.contains(victima))
				{
					p.sendMessage(getConfig().getString("Messages.already-frozen").replace("&", "§").replace("%player%", victima.getName()));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
				}
				else
				{
					congelados.add(victima);
					p.closeInventory();

					p.sendMessage(getConfig().getString("Messages.player-frozen").replace("&", "§").replace("%player%", victima.getName()));
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					victima.sendMessage(getConfig().getString("Messages.you-were-frozen").replace("&", "§"));
					victima.playSound(victima.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
				}
			}
			// clear() empties the stored items, and the four armor slots are then set to AIR so
			// that worn pieces are removed too.
			if(clicked.getTypeId() == getConfig().getInt("PunishmentsGUI.types.clear-inv.material"))
			{

				victima.getInventory().clear();


				victima.getInventory().setBoots(new ItemStack(Material.AIR));
				victima.getInventory().setLeggings(new ItemStack(Material.AIR));
				victima.getInventory().setChestplate(new ItemStack(Material.AIR));
				victima.getInventory().setHelmet(new ItemStack(Material.AIR));

				p.sendMessage(getConfig().getString("Messages.inventory-cleaned").replace("&", "§").replace("%player%", victima.getName()));
				p.closeInventory();
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				victima.sendMessage(getConfig().getString("Messages.your-cleaned-inventory").replace("&", "§"));
				victima.playSound(victima.getLocation(), Sound.ANVIL_BREAK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("PunishmentsGUI.types.kill.material"))
			{
				// Setting health to 0 kills the target straight away; the messages follow the
				// kill.
				victima.setHealth(0);
				victima.sendMessage(getConfig().getString("Messages.you-are-killed").replace("&", "§"));
				victima.playSound(victima.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
				p.sendMessage(getConfig().getString("Messages.killed").replace("&", "§").replace("%player%", victima.getName()));
				p.closeInventory();
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("PunishmentsGUI.types.unfreeze.material"))
			{
				if(congelados.contains(victima))
				{
					congelados.remove(victima);
					p.sendMessage(getConfig().getString("Messages.thawed-player").replace("&", "§").replace("%player%", victima.getName()));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					victima.sendMessage(getConfig().getString("Messages.you-have-been-thawed").replace("&", "§"));
					victima.playSound(victima.getLocation(), Sound.LEVEL_UP, 1, 1);
				}
				else
				{
					p.sendMessage(getConfig().getString("Messages.non-frozen-player").replace("&", "§").replace("%player%", victima.getName()));
					p.closeInventory();
				}
			}
			// Cancelling stops the button from being taken out of the menu; it runs for every
			// click in this menu, including empty slots and the head.
			e.setCancelled(true);
		}

		// Main-menu toggles flip a boolean in config, save it to disk and reload it, so the
		// message read afterwards and every later menu see the new value.
		if(in.getName().equals(getConfig().getString("GUI.name").replace("&", "§")))
		{
			if(clicked.getTypeId() == getConfig().getInt("GUI.Items.JoinMessage.material"))
			{
				// The flag is inverted: a true Join-Message becomes false with the disable
				// message, otherwise it becomes true with the enable message.
				if(getConfig().getBoolean("Join-Message"))
				{
					getConfig().set("Join-Message", false);
					saveConfig();
					reloadConfig();
					p.sendMessage(getConfig().getString("Messages.disable-join").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
				else
				{
					getConfig().set("Join-Message", true);
					saveConfig();
					reloadConfig();
					p.sendMessage(getConfig().getString("Messages.enable-join").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getTypeId() == getConfig().getInt("GUI.Items.QuitMessage.material"))
			{
				if(getConfig().getBoolean("Quit-Message"))
				{
					getConfig().set("Quit-Message", false);
					saveConfig();
					reloadConfig();
					p.sendMessage(getConfig().getString("Messages.disable-quit").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
				else
				{
					getConfig().set("Quit-Message", true);
					saveConfig();
					reloadConfig();
					p.sendMessage(getConfig().getString("Messages.enable-quit").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			// Without staff.admin the menu just closes and nothing opens.
			if(clicked.getTypeId() == getConfig().getInt("GUI.Items.Player-Options.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					playerOptions(p);
				}
				else
				{
					p.closeInventory();
				}
			}
			// A clicker without staff.admin gets the no-perm message, and the player's own
			// inventory is emptied as the menu closes.
			if(clicked.getTypeId() == getConfig().getInt("GUI.Items.Time.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					times(p);
				}
				else
				{
					p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§").replace("%player%", p.getName()));
					p.playSound(p.getLocation(), Sound.ANVIL_BREAK, 1, 1);
					p.closeInventory();
					p.getInventory().clear();
				}
			}
			if(clicked.getTypeId() == getConfig().getInt("GUI.Items.DeadMessage.material"))
			{
				if(getConfig().getBoolean("Death-Message"))
				{
					getConfig().set("Death-Message", false);
					saveConfig();
					reloadConfig();
					p.sendMessage(getConfig().getString("Messages.disable-deadmsg").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
				else
				{
					getConfig().set("Death-Message", true);
					saveConfig();
					reloadConfig();
					p.sendMessage(getConfig().getString("Messages.enable-deadmsg").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getTypeId() == getConfig().getInt("GUI.Items.World-Options.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					worldOptions(p);
				}
				else
				{
					p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§").replace("%player%", p.getName()));
					p.playSound(p.getLocation(), Sound.ANVIL_BREAK, 1, 1);
					p.closeInventory();
					p.getInventory().clear();
				}
			}
			// Cancelled for every click in the main menu, so none of its items can be moved.
			e.setCancelled(true);
		}

		// Gamemode and exp buttons open fixed submenus, and back returns to the main menu; each
		// one needs staff.admin.
		if(in.getName().equals(getConfig().getString("Player-OptionsGUI.name").replace("&", "§")))
		{
			if(clicked.getTypeId() == getConfig().getInt("Player-OptionsGUI.types.gamemode.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					gm(p);
				}
				else
				{
					p.closeInventory();
				}
			}
			if(clicked.getTypeId() == getConfig().getInt("Player-OptionsGUI.types.exp.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					xp(p);
				}
				else
				{
					p.closeInventory();
				}
			}
			
			if(clicked.getTypeId() == getConfig().getInt("Player-OptionsGUI.types.back.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					admenu(p);
				}
				else
				{
					p.closeInventory();
				}
			}
			e.setCancelled(true);
		}
		
		// The literal title matches the one xp() uses, so changing either one breaks the link
		// between them.
		if(in.getName().equals("§8EXP"))
		{
			// Buttons here are recognised by Material, so the same material placed in the player's
			// own inventory, seen in the bottom half of this view, would trigger the action too.
			if(clicked.getType() == Material.GLASS_BOTTLE)
			{
				if(p.hasPermission("staff.admin"))
				{
					// giveExpLevels adds to the current level, so a player at level 10 reaches 15
					// after the 5-level button.
					p.giveExpLevels(5);
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getType() == Material.POTION)
			{
				if(p.hasPermission("staff.admin"))
				{
					p.giveExpLevels(15);
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getType() == Material.EXP_BOTTLE)
			{
				if(p.hasPermission("staff.admin"))
				{
					p.giveExpLevels(30);
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getType() == Material.ARROW)
			{
				if(p.hasPermission("staff.admin"))
				{
					playerOptions(p);
				}
				else
				{
					p.closeInventory();
				}
			}
			e.setCancelled(true);
		}
		
		// The mapping follows the labels built in gm(): iron block, labelled 0, gives SURVIVAL,
		// diamond block, labelled 1, gives CREATIVE, and coal block, labelled 2, gives ADVENTURE.
		if(in.getName().equals("§8GAMEMODES"))
		{
			if(clicked.getType() == Material.IRON_BLOCK)
			{
				if(p.hasPermission("staff.admin"))
				{
					p.setGameMode(GameMode.SURVIVAL);
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getType() == Material.DIAMOND_BLOCK)
			{
				if(p.hasPermission("staff.admin"))
				{
					p.setGameMode(GameMode.CREATIVE);
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			if(clicked.getType() == Material.COAL_BLOCK)
			{
				if(p.hasPermission("staff.admin"))
				{
					p.setGameMode(GameMode.ADVENTURE);
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
			}
			// Back from the game mode menu returns to player options, not to the main menu.
			if(clicked.getType() == Material.ARROW)
			{
				if(p.hasPermission("staff.admin"))
				{
					playerOptions(p);
				}
				else
				{
					p.closeInventory();
				}
			}
			e.setCancelled(true);
		}
		// Time buttons change only the world the clicker is in, and they need no permission check
		// beyond reaching this menu.
		if(in.getName().equals(getConfig().getString("Time-OptionsGUI.name").replace("&", "§")))
		{
			if(clicked.getTypeId() == getConfig().getInt("Time-OptionsGUI.types.night.material"))
			{
				// setTime takes the world clock in ticks; the night, day and afternoon buttons
				// write the fixed values 15000, 0 and 12000.
				p.getWorld().setTime(15000);
				p.sendMessage(getConfig().getString("Messages.night").replace("&", "§"));
				p.closeInventory();
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("Time-OptionsGUI.types.day.material"))
			{
				p.getWorld().setTime(0);
				p.sendMessage(getConfig().getString("Messages.day").replace("&", "§"));
				p.closeInventory();
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("Time-OptionsGUI.types.afternoon.material"))
			{
				p.getWorld().setTime(12000);
				p.sendMessage(getConfig().getString("Messages.afternoon").replace("&", "§"));
				p.closeInventory();
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("Time-OptionsGUI.types.back.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					admenu(p);
				}
				else
				{
					p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§").replace("%player%", p.getName()));
					p.playSound(p.getLocation(), Sound.ANVIL_BREAK, 1, 1);
					p.closeInventory();
					p.getInventory().clear();
				}
			}
			e.setCancelled(true);
		}
		// Weather, spawn, difficulty and PvP changes apply to the clicker's current world, while
		// food and fall damage are stored as config flags.
		if(in.getName().equals(getConfig().getString("World-OptionsGUI.name").replace("&", "§")))
		{
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.sun.material"))
			{
				p.getWorld().setStorm(false);
				p.closeInventory();
				p.sendMessage(getConfig().getString("Messages.sun").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.rain.material"))
			{
				p.getWorld().setStorm(true);
				p.closeInventory();
				p.sendMessage(getConfig().getString("Messages.rain").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
			}
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.set-world-spawn.material"))
			{
				// The spawn is set one block above the truncated feet height: at y 64.7 the value
				// is (int)65.7 = 65, whereas the menu lore showed 64.
				int x = (int)p.getLocation().getX();
				int y = (int)(p.getLocation().getY() + 1.0);
				int z = (int)p.getLocation().getZ();
				String w = p.getWorld().getName();
				p.closeInventory();
				p.getLocation().getWorld().setSpawnLocation(x, y, z);
				p.sendMessage(getConfig().getString("Messages.spawn-world-set").replace("&", "§").replace("%world-name%", w));
				p.playSound(p.getLocation(), Sound.CLICK, 1, 1);

			}
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.monster-spawn.material"))
			{
				// Any difficulty other than PEACEFUL counts as monsters on, so HARD switches to
				// PEACEFUL and a second click brings it back as NORMAL rather than HARD.
				if(!p.getWorld().getDifficulty().equals(Difficulty.NORMAL) && !p.getWorld().getDifficulty().equals(Difficulty.EASY) && !p.getWorld().getDifficulty().equals(Difficulty.HARD))
				{
					p.sendMessage(getConfig().getString("Messages.monster-enable").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					p.getWorld().setDifficulty(Difficulty.NORMAL);
					p.closeInventory();
				}
				else
				{
					p.sendMessage(getConfig().getString("Messages.monster-disable").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					p.getWorld().setDifficulty(Difficulty.PEACEFUL);
					p.closeInventory();
				}
			}
			// Consume-Food is changed in memory first, and the message is read before the save and
			// reload, which is the reverse of the main-menu toggles; the message does not depend
			// on the flag either way.
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.consume-food.material"))
			{
				if(getConfig().getBoolean("Consume-Food"))
				{
					getConfig().set("Consume-Food", false);
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					p.sendMessage(getConfig().getString("Messages.food-disable").replace("&", "§"));
					p.closeInventory();
					saveConfig();
					reloadConfig();
				}
				else
				{
					getConfig().set("Consume-Food", true);
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					p.sendMessage(getConfig().getString("Messages.food-enable").replace("&", "§"));
					p.closeInventory();
					saveConfig();
					reloadConfig();
				}
			}
			// Both directions send the same Messages.pvp text, so the message does not say whether
			// PvP is now on or off.
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.pvp.material"))
			{
				if(p.getWorld().getPVP())
				{
					p.getWorld().setPVP(false);
					p.sendMessage(getConfig().getString("Messages.pvp").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
				}
				else
				{
					p.getWorld().setPVP(true);
					p.closeInventory();
					p.sendMessage(getConfig().getString("Messages.pvp").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);

				}
			}
			// FallDamage is toggled like Consume-Food, and both directions send the same
			// Messages.fall-damage text.
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.fall-damage.material"))
			{
				if(getConfig().getBoolean("FallDamage"))
				{
					getConfig().set("FallDamage", false);
					p.sendMessage(getConfig().getString("Messages.fall-damage").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					saveConfig();
					reloadConfig();
				}
				else
				{
					getConfig().set("FallDamage", true);
					p.sendMessage(getConfig().getString("Messages.fall-damage").replace("&", "§"));
					p.closeInventory();
					p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
					saveConfig();
					reloadConfig();
				}
			}
			// Back returns to the main menu; without staff.admin the clicker gets the no-perm
			// message and their own inventory is emptied.
			if(clicked.getTypeId() == getConfig().getInt("World-OptionsGUI.types.back.material"))
			{
				if(p.hasPermission("staff.admin"))
				{
					admenu(p);
				}
				else
				{
					p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§").replace("%player%", p.getName()));
					p.playSound(p.getLocation(), Sound.ANVIL_BREAK, 1, 1);
					p.closeInventory();
					p.getInventory().clear();
				}
			}

			// Cancelled for every click in the world menu, so none of its buttons can be taken
			// out.
			e.setCancelled(true);
		}

	}
}
