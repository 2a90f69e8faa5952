// Stand-in for the Minecraft server's API, not the real one: loads plug-ins the way the server does and runs their
// event handlers.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager
{
	private static class Handler
	{
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventPriority priority;

		Handler(Plugin plugin, Listener listener, Method method, EventPriority priority)
		{
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server)
	{
		this.server = server;
	}

	public List<JavaPlugin> getPlugins()
	{
		return plugins;
	}

	/** Loads and enables each jar in the folder; each one's data folder is the folder's sub-folder of its name. */
	public void loadPlugins(File folder)
	{
		File[] jars = folder.listFiles();
		for(int i = 0; jars != null && i < jars.length; i++)
		{
			if(jars[i].getName().endsWith(".jar"))
			{
				loadPlugin(jars[i], folder);
			}
		}
	}

	/** Reads plugin.yml from the jar (or folder of classes), creates its main class and calls onEnable. */
	public JavaPlugin loadPlugin(File jar, File folder)
	{
		try
		{
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
			Map<String, Object> description;
			try(InputStream in = loader.findResource("plugin.yml").openStream())
			{
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(server, loader, description, new File(folder, (String) description.get("name")));
			plugins.add(plugin);
			server.print("Enabling " + plugin.getName() + " v" + description.get("version"));
			plugin.onEnable();
			return plugin;
		}
		catch(Exception error)
		{
			server.log("Could not load " + jar, error);
			return null;
		}
	}

	public void disablePlugins()
	{
		for(JavaPlugin plugin : plugins)
		{
			server.print("Disabling " + plugin.getName());
			plugin.onDisable();
		}
	}

	/** Takes each @EventHandler method of the listener; each registration runs once for each event. */
	public void registerEvents(Listener listener, Plugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if(handler != null && method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
			{
				handlers.add(new Handler(plugin, listener, method, handler.priority()));
			}
		}
	}

	/** Runs the event's handlers in priority order, LOWEST first; an exception is printed and the rest still run. */
	public void callEvent(Event event)
	{
		for(EventPriority priority : EventPriority.values())
		{
			for(Handler handler : handlers)
			{
				if(handler.priority == priority && handler.method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						handler.method.invoke(handler.listener, event);
					}
					catch(ReflectiveOperationException error)
					{
						server.log("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(),
								error.getCause() != null ? error.getCause() : error);
					}
				}
			}
		}
	}
}
