// Stand-in for the Minecraft server's API, not the real one: an item's display name (null until set) and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta implements Cloneable
{
	private String displayName;
	private List<String> lore;

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public List<String> getLore()
	{
		return lore;
	}

	public void setLore(List<String> lore)
	{
		this.lore = lore;
	}

	@Override
	public ItemMeta clone()
	{
		try
		{
			return (ItemMeta) super.clone();
		}
		catch(CloneNotSupportedException error)
		{
			throw new AssertionError(error);
		}
	}
}
