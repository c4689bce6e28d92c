package com.massivecraft.massivecore.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;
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

	// -------------------------------------------- //
	// SORTING
	// -------------------------------------------- //

	/**
	 * The map's entries sorted by value: ascending, or descending when ascending is false.
	 */
	public static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map, boolean ascending)
	{
		List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
		entries.sort(Map.Entry.comparingByValue());
		if ( ! ascending) Collections.reverse(entries);
		return entries;
	}

	// -------------------------------------------- //
	// PLAYERS
	// -------------------------------------------- //

	/**
	 * True for anything that is not a player.
	 */
	public static boolean isntPlayer(Object object)
	{
		return ! (object instanceof Player);
	}
}
