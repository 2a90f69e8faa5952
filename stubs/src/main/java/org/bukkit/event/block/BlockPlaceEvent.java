// Stand-in for the Minecraft server's API, not the real one: a player places the block in hand.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends PlayerEvent
{
	private final ItemStack itemInHand;

	public BlockPlaceEvent(Player player, ItemStack itemInHand)
	{
		super(player);
		this.itemInHand = itemInHand;
	}

	public ItemStack getItemInHand()
	{
		return itemInHand;
	}
}
