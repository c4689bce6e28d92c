package com.massivecraft.massivecore.util;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the maker's NbtUtil: keys with values kept on an item (its custom tags) and read back.
 */
public class NbtUtil
{
	// -------------------------------------------- //
	// SET
	// -------------------------------------------- //

	public static ItemStack setKey(ItemStack item, String key, int value)
	{
		return set(item, key, value);
	}

	public static ItemStack setKey(ItemStack item, String key, long value)
	{
		return set(item, key, value);
	}

	public static ItemStack setKey(ItemStack item, String key, String value)
	{
		return set(item, key, value);
	}

	/**
	 * A copy of the item without the key.
	 */
	public static ItemStack removeKey(ItemStack item, String key)
	{
		ItemStack copy = item.clone();
		ItemMeta meta = copy.getItemMeta();
		if (meta == null) return copy;
		meta.getCustomTags().remove(key);
		copy.setItemMeta(meta);
		return copy;
	}

	/**
	 * A copy of the item that carries the key.
	 */
	private static ItemStack set(ItemStack item, String key, Object value)
	{
		ItemStack copy = item.clone();
		ItemMeta meta = copy.getItemMeta();
		if (meta == null) return copy;
		meta.getCustomTags().put(key, value);
		copy.setItemMeta(meta);
		return copy;
	}

	// -------------------------------------------- //
	// GET
	// -------------------------------------------- //

	/**
	 * False for null, air and items without every one of the keys.
	 */
	public static boolean hasKey(ItemStack item, String... keys)
	{
		for (String key : keys)
		{
			if (get(item, key) == null) return false;
		}
		return true;
	}

	/**
	 * The keys the item carries; empty for null and air.
	 */
	public static Set<String> getKeySet(ItemStack item)
	{
		if (item == null || item.getType() == Material.AIR || ! item.hasItemMeta()) return new HashSet<>();
		return new HashSet<>(item.getItemMeta().getCustomTags().keySet());
	}

	public static int getKeyIntValue(ItemStack item, String key)
	{
		Object value = get(item, key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public static long getKeyLongValue(ItemStack item, String key)
	{
		Object value = get(item, key);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	/**
	 * The key's value as text; null when the item does not carry it.
	 */
	public static String getKeyStringValue(ItemStack item, String key)
	{
		Object value = get(item, key);
		return value == null ? null : String.valueOf(value);
	}

	private static Object get(ItemStack item, String key)
	{
		if (item == null || item.getType() == Material.AIR || ! item.hasItemMeta()) return null;
		return item.getItemMeta().getCustomTags().get(key);
	}
}
