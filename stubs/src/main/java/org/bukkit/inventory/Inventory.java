// Stand-in for the Minecraft server's API, not the real one: a menu made with createInventory, or a player's own
// inventory.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class Inventory
{
	private final Player holder;
	private final InventoryType type;
	private final String name;
	private final ItemStack[] items;

	public Inventory(Player holder, InventoryType type, int size, String name)
	{
		this.holder = holder;
		this.type = type;
		this.items = new ItemStack[size];
		this.name = name;
	}

	public Player getHolder()
	{
		return holder;
	}

	public InventoryType getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public int getSize()
	{
		return items.length;
	}

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item;
	}

	public void clear()
	{
		Arrays.fill(items, null);
	}
}
