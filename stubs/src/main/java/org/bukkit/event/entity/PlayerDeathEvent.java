// Stand-in for the Minecraft server's API, not the real one: the death message still set after the handlers is broadcast.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerDeathEvent extends PlayerEvent
{
	private String deathMessage;

	public PlayerDeathEvent(Player entity, String deathMessage)
	{
		super(entity);
		this.deathMessage = deathMessage;
	}

	public Player getEntity()
	{
		return getPlayer();
	}

	public String getDeathMessage()
	{
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage)
	{
		this.deathMessage = deathMessage;
	}
}
