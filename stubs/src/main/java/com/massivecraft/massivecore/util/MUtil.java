package com.massivecraft.massivecore.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stand-in for MassiveCore's MUtil: small helpers.
 */
public class MUtil
{
	// -------------------------------------------- //
	// COLLECTIONS
	// -------------------------------------------- //

	/**
	 * A new, changeable list of the items.
	 */
	@SafeVarargs
	public static <T> List<T> list(T... items)
	{
		return new ArrayList<>(Arrays.asList(items));
	}

	/**
	 * A new, changeable set of the items, in their order.
	 */
	@SafeVarargs
	public static <T> Set<T> set(T... items)
	{
		return new LinkedHashSet<>(Arrays.asList(items));
	}

	/**
	 * A new, changeable map of the pairs (key, value, key, value, ...), in their order.
	 */
	public static <K, V> Map<K, V> map(K key1, V value1, Object... rest)
	{
		return linkedMap(key1, value1, rest);
	}

	@SuppressWarnings("unchecked")
	public static <K, V> LinkedHashMap<K, V> linkedMap(K key1, V value1, Object... rest)
	{
		LinkedHashMap<K, V> map = new LinkedHashMap<>();
		map.put(key1, value1);
		for (int i = 0; i + 1 < rest.length; i += 2) map.put((K) rest[i], (V) rest[i + 1]);
		return map;
	}

	// -------------------------------------------- //
	// LOCATIONS
	// -------------------------------------------- //

	/**
	 * True when the move stays within one block of one world.
	 */
	public static boolean isSameBlock(PlayerMoveEvent event)
	{
		Location from = event.getFrom();
		Location to = event.getTo();
		if (from == null || to == null) return from == to;
		return from.getWorld() == to.getWorld() && from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ();
	}

	/**
	 * True when the teleport stays within one chunk of one world.
	 */
	public static boolean isSameChunk(PlayerMoveEvent event)
	{
		Location from = event.getFrom();
		Location to = event.getTo();
		if (from == null || to == null) return from == to;
		return from.getWorld() == to.getWorld() && from.getBlockX() >> 4 == to.getBlockX() >> 4 && from.getBlockZ() >> 4 == to.getBlockZ() >> 4;
	}

	// -------------------------------------------- //
	// EQUALS
	// -------------------------------------------- //

	/**
	 * True when the objects are pairwise equal (null equal to null): equals(a1, b1, a2, b2, ...).
	 */
	public static boolean equals(Object... objects)
	{
		for (int i = 0; i + 1 < objects.length; i += 2)
		{
			if ( ! java.util.Objects.equals(objects[i], objects[i + 1])) return false;
		}
		return true;
	}

	// -------------------------------------------- //
	// TRANSFORM
	// -------------------------------------------- //

	/**
	 * The items that pass (null: all), sorted (null: as they are), from the offset (null: 0), at most limit (null: all).
	 */
	public static <T> List<T> transform(Collection<T> items, com.massivecraft.massivecore.predicate.Predicate<? super T> where, java.util.Comparator<? super T> sortBy, Integer limit, Integer offset)
	{
		List<T> ret = new ArrayList<>();
		for (T item : items)
		{
			if (where == null || where.apply(item)) ret.add(item);
		}
		if (sortBy != null) ret.sort(sortBy);
		int from = offset == null ? 0 : Math.min(Math.max(0, offset), ret.size());
		int to = limit == null ? ret.size() : Math.min(ret.size(), from + Math.max(0, limit));
		return new ArrayList<>(ret.subList(from, to));
	}

	/**
	 * The map's entries sorted by value, highest first when descending.
	 */
	public static <K, V extends Comparable<? super V>> java.util.SortedSet<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map, boolean ascending)
	{
		// Entries of equal value are all kept (the order never calls two entries equal).
		java.util.SortedSet<Map.Entry<K, V>> ret = new java.util.TreeSet<>((one, two) -> {
			int compare = ascending ? one.getValue().compareTo(two.getValue()) : two.getValue().compareTo(one.getValue());
			return compare != 0 ? compare : 1;
		});
		ret.addAll(map.entrySet());
		return ret;
	}

	// -------------------------------------------- //
	// PLAYERS
	// -------------------------------------------- //

	public static Collection<? extends Player> getOnlinePlayers()
	{
		return Bukkit.getOnlinePlayers();
	}

	/**
	 * A real player (not the console, not an NPC standing in for one).
	 */
	public static boolean isPlayer(Object object)
	{
		return object instanceof Player;
	}

	public static boolean isntPlayer(Object object)
	{
		return ! isPlayer(object);
	}

	// -------------------------------------------- //
	// ITEMS
	// -------------------------------------------- //

	/**
	 * The name an item shows: its display name, else its material's name.
	 */
	public static String getStackName(ItemStack item)
	{
		if (item == null) return "nothing";
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) return item.getItemMeta().getDisplayName();
		return Txt.getNicedEnum(item.getType());
	}

	public static boolean isSpawner(Material material)
	{
		return material == Material.MOB_SPAWNER;
	}
}
