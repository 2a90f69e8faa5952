// Stand-in for the Minecraft server's API, not the real one.
package org.bukkit.plugin;

public interface Plugin
{
	String getName();
}
