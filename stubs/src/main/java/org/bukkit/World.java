// Stand-in for the Minecraft server's API, not the real one: the one world, which prints each change made to it.
package org.bukkit;

public class World
{
	private final Server server;
	private final String name;
	private long time;
	private boolean storm;
	private boolean pvp = true;
	private Difficulty difficulty = Difficulty.EASY;
	private Location spawn = new Location(this, 0, 64, 0);

	public World(Server server, String name)
	{
		this.server = server;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setTime(long time)
	{
		this.time = time;
		// Each setter here prints the change to the console, while Bukkit's World changes
		// silently.
		server.print("[" + name + "] time set to " + time);
	}

	public void setStorm(boolean storm)
	{
		this.storm = storm;
		server.print("[" + name + "] storm set to " + storm);
	}

	public boolean getPVP()
	{
		return pvp;
	}

	public void setPVP(boolean pvp)
	{
		this.pvp = pvp;
		server.print("[" + name + "] PvP set to " + pvp);
	}

	public Difficulty getDifficulty()
	{
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty)
	{
		this.difficulty = difficulty;
		server.print("[" + name + "] difficulty set to " + difficulty);
	}

	public Location getSpawnLocation()
	{
		return spawn;
	}

	public boolean setSpawnLocation(int x, int y, int z)
	{
		spawn = new Location(this, x, y, z);
		server.print("[" + name + "] spawn set to " + spawn);
		return true;
	}
}
