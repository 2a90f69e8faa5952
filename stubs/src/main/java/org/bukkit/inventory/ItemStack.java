// Stand-in for the Minecraft server's API, not the real one: an item of a numeric type id, with its display name
// and lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack
{
	private final int type;
	private ItemMeta meta;

	public ItemStack(int type)
	{
		this.type = type;
		this.meta = type == Material.SKULL_ITEM.getId() ? new SkullMeta() : new ItemMeta();
	}

	public ItemStack(Material type)
	{
		this(type.getId());
	}

	public ItemStack(Material type, int amount, short damage)
	{
		this(type.getId());
	}

	public int getTypeId()
	{
		return type;
	}

	/** The type, or null for an id that Material does not name. */
	public Material getType()
	{
		return Material.getMaterial(type);
	}

	/** A copy: changes count once given back with setItemMeta. */
	public ItemMeta getItemMeta()
	{
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta)
	{
		this.meta = meta.clone();
	}

	@Override
	public String toString()
	{
		return "id " + type + " \"" + meta.getDisplayName() + "\"" + (meta.getLore() != null ? " " + meta.getLore() : "");
	}
}
