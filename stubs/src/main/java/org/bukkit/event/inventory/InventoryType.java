// Stand-in for the Minecraft server's API, not the real one.
package org.bukkit.event.inventory;

public enum InventoryType
{
	CHEST, PLAYER
}
