package com.massivecraft.massivecore.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Stand-in for the maker's Base64SerializationUtil (MassiveCore fork): an item as Base64 text and back. The item is
 * written as its serialized form (type, amount, durability and meta), as the server's object streams do.
 */
public class Base64SerializationUtil
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final Base64SerializationUtil i = new Base64SerializationUtil();
	public static Base64SerializationUtil get() { return i; }

	// -------------------------------------------- //
	// ITEMS
	// -------------------------------------------- //

	public String itemStackToBase64(ItemStack itemStack)
	{
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", itemStack.getType().name());
		map.put("amount", itemStack.getAmount());
		map.put("damage", itemStack.getDurability());
		if (itemStack.hasItemMeta())
		{
			ItemMeta meta = itemStack.getItemMeta();
			map.put("name", meta.getDisplayName());
			map.put("lore", meta.getLore() == null ? null : new ArrayList<>(meta.getLore()));
			Map<String, Integer> enchants = new LinkedHashMap<>();
			meta.getEnchants().forEach((enchantment, level) -> enchants.put(enchantment.getName(), level));
			map.put("enchants", enchants);
			List<String> flags = new ArrayList<>();
			meta.getItemFlags().forEach(flag -> flags.add(flag.name()));
			map.put("flags", flags);
			map.put("unbreakable", meta.isUnbreakable());
			map.put("tags", new LinkedHashMap<>(meta.getCustomTags()));
			if (meta instanceof SkullMeta) map.put("owner", ((SkullMeta) meta).getOwner());
		}
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(map);
			out.flush();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Unable to save item stack.", e);
		}
	}

	@SuppressWarnings("unchecked")
	public ItemStack base64ToItemStack(String data)
	{
		Map<String, Object> map;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data))))
		{
			map = (Map<String, Object>) in.readObject();
		}
		catch (IOException | ClassNotFoundException e)
		{
			throw new IllegalStateException("Unable to load item stack.", e);
		}
		ItemStack itemStack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), (Short) map.get("damage"));
		if ( ! map.containsKey("name")) return itemStack;
		ItemMeta meta = itemStack.getItemMeta();
		meta.setDisplayName((String) map.get("name"));
		meta.setLore((List<String>) map.get("lore"));
		((Map<String, Integer>) map.get("enchants")).forEach((name, level) -> meta.addEnchant(Enchantment.getByName(name), level, true));
		for (String flag : (List<String>) map.get("flags")) meta.addItemFlags(ItemFlag.valueOf(flag));
		meta.setUnbreakable((Boolean) map.get("unbreakable"));
		meta.getCustomTags().putAll((Map<String, Object>) map.get("tags"));
		if (meta instanceof SkullMeta) ((SkullMeta) meta).setOwner((String) map.get("owner"));
		itemStack.setItemMeta(meta);
		return itemStack;
	}
}
