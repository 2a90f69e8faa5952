// Stand-in for the Minecraft server's API, not the real one: the sounds the plug-in plays.
package org.bukkit;

public enum Sound
{
	ANVIL_BREAK, CHEST_OPEN, CLICK, ENDERDRAGON_DEATH, LEVEL_UP, VILLAGER_NO, WITHER_SPAWN
}
