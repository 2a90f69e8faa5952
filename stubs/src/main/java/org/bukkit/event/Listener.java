// Stand-in for the Minecraft server's API, not the real one: a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener
{
}
