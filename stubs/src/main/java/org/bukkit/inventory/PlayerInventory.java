// Stand-in for the Minecraft server's API, not the real one: a player's 36 slots, the first one in hand, and armour.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory
{
	private final ItemStack[] armour = new ItemStack[4];

	public PlayerInventory(Player owner)
	{
		super(owner, InventoryType.PLAYER, 36, "Inventory");
	}

	/** An empty hand holds AIR. */
	public ItemStack getItemInHand()
	{
		return getItem(0) != null ? getItem(0) : new ItemStack(Material.AIR);
	}

	public void setItemInHand(ItemStack item)
	{
		setItem(0, item);
	}

	public void setHelmet(ItemStack item)
	{
		armour[3] = item;
	}

	public void setChestplate(ItemStack item)
	{
		armour[2] = item;
	}

	public void setLeggings(ItemStack item)
	{
		armour[1] = item;
	}

	public void setBoots(ItemStack item)
	{
		armour[0] = item;
	}

	@Override
	public void clear()
	{
		super.clear();
		getHolder().tell("inventory cleared");
	}
}
