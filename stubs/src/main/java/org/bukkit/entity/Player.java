// Stand-in for the Minecraft server's API, not the real one: an online player, which prints what the player sees
// and each change made to the player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int level;
	private double health = 20;
	private Player killer;
	private Inventory open;

	public Player(Server server, String name, boolean op, Location location)
	{
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	/** Prints a line about this player. */
	public void tell(String line)
	{
		server.print("[" + name + "] " + line);
	}

	public Server getServer()
	{
		return server;
	}

	public String getName()
	{
		return name;
	}

	public boolean isOnline()
	{
		return server.getPlayer(name) == this;
	}

	/** An operator has every permission, anyone else none. */
	public boolean hasPermission(String permission)
	{
		// The argument is ignored, whereas Bukkit checks the named permission and its default.
		return op;
	}

	@Override
	public void sendMessage(String message)
	{
		tell(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
		tell("hears " + sound);
	}

	public Location getLocation()
	{
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public void teleport(Location location)
	{
		this.location = location;
	}

	public Inventory getOpenInventory()
	{
		// This is null when no menu is open, unlike Bukkit, whose getOpenInventory gives an
		// InventoryView and never null.
		return open;
	}

	public void openInventory(Inventory inventory)
	{
		open = inventory;
		StringBuilder menu = new StringBuilder("opens menu \"" + inventory.getName() + "\" (" + inventory.getSize() + " slots)");
		for(int slot = 0; slot < inventory.getSize(); slot++)
		{
			if(inventory.getItem(slot) != null)
			{
				menu.append("\n  slot ").append(slot).append(": ").append(inventory.getItem(slot));
			}
		}
		tell(menu.toString());
	}

	public void closeInventory()
	{
		if(open != null)
		{
			open = null;
			tell("closes the menu");
		}
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public ItemStack getItemInHand()
	{
		return inventory.getItemInHand();
	}

	public GameMode getGameMode()
	{
		return gameMode;
	}

	public void setGameMode(GameMode gameMode)
	{
		this.gameMode = gameMode;
		tell("game mode set to " + gameMode);
	}

	public void giveExpLevels(int levels)
	{
		level += levels;
		tell("level set to " + level);
	}

	public Player getKiller()
	{
		return killer;
	}

	public void setKiller(Player killer)
	{
		this.killer = killer;
	}

	/** Health 0 kills: PlayerDeathEvent runs, and its death message, if still set, is broadcast. */
	public void setHealth(double health)
	{
		// Any value is taken here, while Bukkit throws IllegalArgumentException for health below
		// zero or above the maximum.
		this.health = health;
		tell("health set to " + health);
		if(health <= 0)
		{
			PlayerDeathEvent event = new PlayerDeathEvent(this, "§f" + name + (killer != null ? " was slain by " + killer.getName() : " died"));
			server.getPluginManager().callEvent(event);
			server.announce(event.getDeathMessage());
			killer = null;
		}
	}
}
