// Stand-in for the Minecraft server's API, not the real one: the meta of a player's head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta
{
	private String owner;

	public boolean setOwner(String owner)
	{
		this.owner = owner;
		return true;
	}
}
