// Stand-in for the Minecraft server's API, not the real one: the only entities here are players.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class EntityDamageEvent extends PlayerEvent
{
	public enum DamageCause
	{
		FALL
	}

	private final DamageCause cause;

	public EntityDamageEvent(Player entity, DamageCause cause)
	{
		super(entity);
		this.cause = cause;
	}

	public Player getEntity()
	{
		return getPlayer();
	}

	public DamageCause getCause()
	{
		return cause;
	}
}
