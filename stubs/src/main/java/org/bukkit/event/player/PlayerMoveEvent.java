// Stand-in for the Minecraft server's API, not the real one: a player walks; cancelled, they stay where they are.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent
{
	public PlayerMoveEvent(Player player)
	{
		super(player);
	}
}
