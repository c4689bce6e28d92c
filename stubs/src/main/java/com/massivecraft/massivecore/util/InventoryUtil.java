package com.massivecraft.massivecore.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for MassiveCore's InventoryUtil, with the members the maker's version adds.
 */
public class InventoryUtil
{
	/**
	 * True for no item: null or air.
	 */
	public static boolean isNothing(ItemStack item)
	{
		return item == null || item.getType() == Material.AIR;
	}

	public static boolean isSomething(ItemStack item)
	{
		return ! isNothing(item);
	}

	/**
	 * True when the click was in the view's top inventory (not the player's own).
	 */
	public static boolean isTopInventory(InventoryClickEvent event)
	{
		return event.getRawSlot() >= 0 && event.getRawSlot() < event.getView().getTopInventory().getSize();
	}

	/**
	 * How many of the item still fit in the inventory's storage slots (empty slots and stacks of it not full), at
	 * most limit.
	 */
	public static int roomLeft(org.bukkit.inventory.Inventory inventory, ItemStack item, int limit)
	{
		int max = Math.min(item.getMaxStackSize(), inventory.getMaxStackSize());
		int room = 0;
		for (ItemStack here : inventory.getStorageContents())
		{
			if (isNothing(here)) room += max;
			else if (here.isSimilar(item)) room += Math.max(0, max - here.getAmount());
			if (room >= limit) return limit;
		}
		return room;
	}

	/**
	 * As roomLeft(inventory, item, limit), for an inventory of that type.
	 */
	public static int roomLeft(org.bukkit.inventory.Inventory inventory, org.bukkit.event.inventory.InventoryType type, ItemStack item, int limit)
	{
		return roomLeft(inventory, item, limit);
	}

	/**
	 * Puts the item into the player's inventory; what does not fit is dropped at their feet.
	 */
	public static void giveItemStack(Player player, ItemStack item)
	{
		for (ItemStack rest : player.getInventory().addItem(item).values())
		{
			player.getWorld().dropItemNaturally(player.getLocation(), rest);
		}
	}

	/**
	 * The item in the player's hand less one: a stack of one is gone.
	 */
	public static void removeSingleItemInHand(Player player, ItemStack item)
	{
		if (item.getAmount() > 1)
		{
			ItemStack rest = item.clone();
			rest.setAmount(item.getAmount() - 1);
			player.setItemInHand(rest);
		}
		else
		{
			player.setItemInHand(null);
		}
	}

	/**
	 * Sets the item's display name in its meta, with '&amp;' colour codes.
	 */
	public static void setDisplayName(ItemStack item, String name)
	{
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Txt.colorize(name));
		item.setItemMeta(meta);
	}

	/**
	 * Sets the item's lore in its meta.
	 */
	public static void setLore(ItemStack item, List<String> lore)
	{
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
	}
}
