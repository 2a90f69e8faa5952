// Stand-in for the Minecraft server's API, not the real one: a plug-in's main class, with its commands from
// plugin.yml and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin
{
	private Server server;
	private URLClassLoader loader;
	private Map<String, Object> description;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server once it has created the plug-in, before onEnable. */
	public void init(Server server, URLClassLoader loader, Map<String, Object> description, File dataFolder)
	{
		this.server = server;
		this.loader = loader;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	@Override
	public String getName()
	{
		return (String) description.get("name");
	}

	public Server getServer()
	{
		return server;
	}

	/** The command plugin.yml declares under this name, or null. */
	@SuppressWarnings("unchecked")
	public Command getCommand(String name)
	{
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for(Map.Entry<String, Map<String, Object>> command : commands.entrySet())
		{
			if(command.getKey().equalsIgnoreCase(name))
			{
				Object usage = command.getValue() != null ? command.getValue().get("usage") : null;
				return new Command(command.getKey(), usage != null ? usage.toString() : "/" + command.getKey());
			}
		}
		return null;
	}

	/** The data folder's config.yml, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		try(InputStream defaults = loader.findResource("config.yml").openStream();
				InputStream in = configFile.exists() ? new FileInputStream(configFile) : null)
		{
			config = new FileConfiguration(in, new FileConfiguration(defaults, null));
		}
		catch(IOException error)
		{
			server.log("Could not read " + configFile, error);
		}
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch(IOException error)
		{
			server.log("Could not save " + configFile, error);
		}
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig()
	{
		if(configFile.exists())
		{
			return;
		}
		try(InputStream in = loader.findResource("config.yml").openStream())
		{
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		}
		catch(IOException error)
		{
			server.log("Could not save " + configFile, error);
		}
	}
}
