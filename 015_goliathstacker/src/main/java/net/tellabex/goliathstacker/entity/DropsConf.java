/*
 * Holds the per-mob custom drop lists as a persisted MassiveCore entity, with one shared instance
 * published by set and read by get. For a given mob type it answers which configured drops apply
 * by passing each drop through CustomDrop.canDrop.
 */
package net.tellabex.goliathstacker.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.objects.CustomDrop;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class DropsConf extends Entity<DropsConf>
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static DropsConf i;

	/**
	 * Returns null until set has run.
	 */
	public static DropsConf get()
	{
		return i;
	}

	public static void set(DropsConf i)
	{
		DropsConf.i = i;
	}

	// -------------------------------------------- //
	// CUSTOM DROPS
	// -------------------------------------------- //

	public Map<EntityType, List<CustomDrop>> customDrops = MUtil.map(
			EntityType.COW, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.COOKED_BEEF), 100.0)
			),
			EntityType.SHEEP, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.COOKED_MUTTON), 100.0)
			),
			EntityType.SPIDER, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.STRING), 100.0)
			),
			EntityType.ZOMBIE, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.ROTTEN_FLESH), 100.0)
			),
			EntityType.SKELETON, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.BONE), 100.0)
			),
			EntityType.BLAZE, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.BLAZE_ROD), 100.0)
			),
			EntityType.WITCH, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.FIREWORK_CHARGE), 100.0)
			),
			EntityType.IRON_GOLEM, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.IRON_INGOT), 100.0)
			),
			EntityType.VILLAGER, MUtil.list(
					new CustomDrop(new ItemStackWrapper(Material.DIAMOND), 100.0)
			)
	);

	// -------------------------------------------- //
	// GETTERS
	// -------------------------------------------- //

	public List<CustomDrop> getCustomDrops(EntityType entityType)
	{
		// Only the entry whose key matches the requested type passes the first filter, and a Map
		// holds at most one such entry. Its drops are kept only where canDrop returns true and are
		// gathered into a new list. A type with no entry, such as CREEPER under these defaults,
		// yields an empty list rather than null.
		return customDrops.entrySet()
				.stream()
				.filter(entry -> entry.getKey() == entityType)
				.map(entry -> entry.getValue()
						.stream()
						.filter(CustomDrop::canDrop)
						.collect(Collectors.toList())
				)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}
}
