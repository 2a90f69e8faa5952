// Stand-in for the Minecraft server's API, not the real one: an event, whose cancelled flag carries from one
// handler to the next.
package org.bukkit.event;

public abstract class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
