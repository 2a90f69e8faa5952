// Stand-in for the Minecraft server's API, not the real one: a player's food level drops.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class FoodLevelChangeEvent extends PlayerEvent
{
	public FoodLevelChangeEvent(Player entity)
	{
		super(entity);
	}
}
