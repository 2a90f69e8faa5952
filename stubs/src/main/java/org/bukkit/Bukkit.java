// Stand-in for the Minecraft server's API, not the real one: the static calls reach the running Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	static Server server;

	public static PluginManager getPluginManager()
	{
		return server.getPluginManager();
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}

	public static Collection<Player> getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}

	public static int getMaxPlayers()
	{
		return server.getMaxPlayers();
	}

	public static void broadcastMessage(String message)
	{
		server.broadcastMessage(message);
	}

	public static Inventory createInventory(Player holder, int size, String title)
	{
		return server.createInventory(holder, size, title);
	}
}
