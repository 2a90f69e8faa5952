// Stand-in for the Minecraft server, not the real one: a console host that loads the plug-ins in plugins/, keeps one
// world and the online players, routes their commands, fires the game's events and prints what the players see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final World world = new World(this, "world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public Server(PrintStream out)
	{
		this.out = out;
		Bukkit.server = this;
	}

	/** Loads the plug-ins in plugins/, then runs the console lines read from standard input until stop. */
	public static void main(String[] args) throws IOException
	{
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.getPluginManager().loadPlugins(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			server.dispatch(line);
		}
		server.getPluginManager().disablePlugins();
	}

	/** Prints a line as the console shows it, without colour codes. */
	public void print(String line)
	{
		out.println(line.replaceAll("§.", ""));
	}

	/** Prints an error as a server logs it. */
	public void log(String message, Throwable error)
	{
		print(message);
		error.printStackTrace(out);
	}

	/** Runs one console line: see the README for what each line does. */
	public void dispatch(String line)
	{
		String[] words = line.trim().split(" +");
		try
		{
			if(words[0].equals("join"))
			{
				join(words[1], words.length > 2 && words[2].equals("op"));
				return;
			}
			boolean quit = words[0].equals("quit");
			String name = words[quit ? 1 : 0];
			Player p = getPlayer(name);
			if(p == null)
			{
				print("No player online named " + name);
			}
			else if(quit)
			{
				PlayerQuitEvent event = new PlayerQuitEvent(p, "§e" + p.getName() + " left the game");
				pluginManager.callEvent(event);
				players.remove(p.getName().toLowerCase());
				announce(event.getQuitMessage());
			}
			else if(words[1].startsWith("/"))
			{
				command(p, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
			else if(words[1].equals("click"))
			{
				Inventory inventory = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
				int slot = Integer.parseInt(words[2]);
				ItemStack item = slot < 0 ? null : inventory.getItem(slot);
				// A click outside the window (a negative slot) has no item; an empty slot holds air
				fire(p, new InventoryClickEvent(p, inventory, item != null || slot < 0 ? item : new ItemStack(Material.AIR)), "clicks slot " + words[2]);
			}
			else if(words[1].equals("move"))
			{
				Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				if(fire(p, new PlayerMoveEvent(p), "moves to " + to))
				{
					p.teleport(to);
				}
			}
			else if(words[1].equals("fall"))
			{
				fire(p, new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL), "takes fall damage");
			}
			else if(words[1].equals("hunger"))
			{
				fire(p, new FoodLevelChangeEvent(p), "food level drops");
			}
			else if(words[1].equals("die"))
			{
				p.setKiller(words.length > 2 ? getPlayer(words[2]) : null);
				p.setHealth(0);
			}
			else if(words[1].equals("hold"))
			{
				ItemStack item = new ItemStack(Integer.parseInt(words[2]));
				if(words.length > 3)
				{
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(line.trim().split(" +", 4)[3].replace("&", "§"));
					item.setItemMeta(meta);
				}
				p.getInventory().setItemInHand(item);
			}
			else if(words[1].equals("place"))
			{
				fire(p, new BlockPlaceEvent(p, p.getItemInHand()), "places a block of id " + p.getItemInHand().getTypeId());
			}
			else
			{
				print("Unknown line: " + line);
			}
		}
		catch(RuntimeException error)
		{
			log("Could not run the line: " + line, error);
		}
	}

	/** Fires an event and prints what came of it; true when it was not cancelled. */
	private boolean fire(Player p, Event event, String done)
	{
		pluginManager.callEvent(event);
		p.tell(event.isCancelled() ? event.getClass().getSimpleName() + " cancelled" : done);
		return !event.isCancelled();
	}

	private void join(String name, boolean op)
	{
		Player p = new Player(this, name, op, world.getSpawnLocation());
		players.put(name.toLowerCase(), p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, "§e" + name + " joined the game");
		pluginManager.callEvent(event);
		announce(event.getJoinMessage());
	}

	/** Sends a command typed by a player to the plug-in that declares it, and its usage when it returns false. */
	private void command(Player p, String label, String[] args)
	{
		for(JavaPlugin plugin : pluginManager.getPlugins())
		{
			Command command = plugin.getCommand(label);
			if(command != null)
			{
				if(!plugin.onCommand(p, command, label, args))
				{
					p.sendMessage(command.getUsage().replace("<command>", label));
				}
				return;
			}
		}
		p.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	/** Broadcasts a join, quit or death message that is still set after the event's handlers. */
	public void announce(String message)
	{
		if(message != null)
		{
			broadcastMessage(message);
		}
	}

	public void broadcastMessage(String message)
	{
		print("[Broadcast] " + message);
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Player getPlayer(String name)
	{
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers()
	{
		return new ArrayList<Player>(players.values());
	}

	public int getMaxPlayers()
	{
		return 20;
	}

	public Inventory createInventory(Player holder, int size, String title)
	{
		if(size < 9 || size > 54 || size % 9 != 0)
		{
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 from 9 to 54, not " + size);
		}
		return new Inventory(holder, InventoryType.CHEST, size, title);
	}
}
