package com.massivecraft.massivecore.integration.silkspawners;

import com.massivecraft.massivecore.nms.NmsExtras;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the maker's IntegrationSilkSpawners (MassiveCore fork): a spawner item of a mob type, named as
 * SilkSpawners names it ("Pig Spawner").
 */
public class IntegrationSilkSpawners
{
	private static final IntegrationSilkSpawners i = new IntegrationSilkSpawners();
	public static IntegrationSilkSpawners get() { return i; }

	public ItemStack getSpawnerItem(int amount, EntityType entityType)
	{
		ItemStack item = new ItemStack(NmsExtras.get().getMobSpawnerMaterial(), amount);
		if (entityType == null) return item;
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Txt.upperCaseFirst(entityType.name().toLowerCase().replace('_', ' ')) + " Spawner");
		item.setItemMeta(meta);
		return item;
	}
}
