// Stand-in for the Minecraft server's API, not the real one: the item types the plug-in names, with the game's numeric ids.
package org.bukkit;

public enum Material
{
	AIR(0), IRON_BLOCK(42), CHEST(54), DIAMOND_BLOCK(57), ENDER_CHEST(130), COAL_BLOCK(173), ARROW(262),
	POTION(373), GLASS_BOTTLE(374), EXP_BOTTLE(384), SKULL_ITEM(397);

	private final int id;

	Material(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/** The type with this id, or null when it is none of the above. */
	public static Material getMaterial(int id)
	{
		for(Material material : values())
		{
			if(material.id == id)
			{
				return material;
			}
		}
		return null;
	}
}
