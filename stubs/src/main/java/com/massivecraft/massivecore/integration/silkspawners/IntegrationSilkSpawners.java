/*
 * Builds spawner items named after the mob and reads the mob back from that name: "Pig Spawner"
 * gives PIG, while a name without the suffix or with an unknown type gives null.
 */
package com.massivecraft.massivecore.integration.silkspawners;

import com.massivecraft.massivecore.nms.NmsExtras;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the maker's IntegrationSilkSpawners (MassiveCore fork): a spawner item of a mob type, named as
 * SilkSpawners names it ("Pig Spawner"), and the mob type of such an item, read back from that name. The item is a
 * MOB_SPAWNER, the spawner block the parts that stack and value spawners test for.
 */
public class IntegrationSilkSpawners
{
	private static final IntegrationSilkSpawners i = new IntegrationSilkSpawners();
	public static IntegrationSilkSpawners get() { return i; }

	public ItemStack getSpawnerItem(int amount, EntityType entityType)
	{
		ItemStack item = new ItemStack(Material.MOB_SPAWNER, amount);
		if (entityType == null) return item;
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Txt.upperCaseFirst(entityType.name().toLowerCase().replace('_', ' ')) + " Spawner");
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * The mob type of a spawner item (from its name, "Pig Spawner" gives PIG); null for other items.
	 */
	public EntityType getEntityTypeFromItemStack(ItemStack item)
	{
		if (item == null || (item.getType() != Material.MOB_SPAWNER && item.getType() != NmsExtras.get().getMobSpawnerMaterial())) return null;
		if ( ! item.hasItemMeta() || ! item.getItemMeta().hasDisplayName()) return null;
		String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
		if ( ! name.endsWith(" Spawner")) return null;
		try
		{
			return EntityType.valueOf(name.substring(0, name.length() - " Spawner".length()).toUpperCase().replace(' ', '_'));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
