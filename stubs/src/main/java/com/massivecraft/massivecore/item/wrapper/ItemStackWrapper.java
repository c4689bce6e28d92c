/*
 * Holds an item template and builds items from it. toItemStack makes the base stack and, when a
 * skull texture is set, takes the meta of a head with that texture. applyMeta then writes the name
 * and lore with placeholders replaced, preferring the MetaWrapper's values over the wrapper's own.
 * It also adds the flags, enchantments and unbreakable tag. Enchantments are looked up by name,
 * and unknown names are skipped.
 */
package com.massivecraft.massivecore.item.wrapper;

import java.util.ArrayList;
import java.util.List;

import com.massivecraft.massivecore.nms.NmsExtras;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the maker's ItemStackWrapper: an item template that can be stored in an entity (Gson) and made into
 * an item, with placeholders in its name and lore replaced and colours applied.
 */
public class ItemStackWrapper
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private Material material;
	private int amount;
	private short data;
	private String displayName;
	private List<String> lore;
	private SkullWrapper skull;
	private MetaWrapper meta;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public ItemStackWrapper(Material material)
	{
		this(material, 1, (short) 0);
	}

	public ItemStackWrapper(Material material, int amount)
	{
		this(material, amount, (short) 0);
	}

	public ItemStackWrapper(Material material, int amount, short data)
	{
		this(material, amount, data, null);
	}

	public ItemStackWrapper(Material material, int amount, short data, String displayName)
	{
		this(material, amount, data, displayName, null);
	}

	public ItemStackWrapper(Material material, int amount, short data, String displayName, List<String> lore)
	{
		this.material = material;
		this.amount = amount;
		this.data = data;
		this.displayName = displayName;
		this.lore = lore;
	}

	/**
	 * The meta (display name and lore) and skull templates may be null: none.
	 */
	public ItemStackWrapper(Material material, int amount, short data, MetaWrapper meta, SkullWrapper skull)
	{
		this(material, amount, data);
		if (meta != null) this.setMeta(meta);
		this.skull = skull;
	}

	public void setSkull(SkullWrapper skull) { this.skull = skull; }

	// -------------------------------------------- //
	// ITEM
	// -------------------------------------------- //

	/**
	 * The item, with each placeholder in name and lore replaced by the value after it (pairs: placeholder, value).
	 */
	public ItemStack toItemStack(List<String> replacements)
	{
		return this.toItemStack(replacements.toArray(new String[0]));
	}

	public ItemStack toItemStack(String... replacements)
	{
		ItemStack item = new ItemStack(this.material, this.amount, this.data);
		// The skull's texture as a head carries it (a SkullOwner profile); the material stays this wrapper's.
		if (this.skull != null && this.skull.getTexture() != null) item.setItemMeta(NmsExtras.get().getSkullItem(this.skull.getTexture(), null).getItemMeta());
		this.applyMeta(item, replacements);
		return item;
	}

	/**
	 * Gives the item this wrapper's name, lore and flags (those of its MetaWrapper, where set), with the placeholders
	 * replaced (pairs: placeholder, value), and the MetaWrapper's enchantments and unbreakable tag.
	 */
	public void applyMeta(ItemStack item, String... replacements)
	{
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return;
		String displayName = this.meta != null && this.meta.getDisplayName() != null ? this.meta.getDisplayName() : this.displayName;
		List<String> lore = this.meta != null && this.meta.getLore() != null ? this.meta.getLore() : this.lore;
		if (displayName != null) meta.setDisplayName(Txt.colorizeAndReplace(displayName, replacements));
		if (lore != null)
		{
			List<String> lines = new ArrayList<>();
			for (String line : lore) lines.add(Txt.colorizeAndReplace(line, replacements));
			meta.setLore(lines);
		}
		if (this.meta != null && this.meta.getItemFlags() != null) meta.addItemFlags(this.meta.getItemFlags().toArray(new ItemFlag[0]));
		if (this.meta != null && this.meta.getEnchants() != null)
		{
			this.meta.getEnchants().forEach((name, level) -> {
				Enchantment enchantment = Enchantment.getByName(name);
				if (enchantment != null) meta.addEnchant(enchantment, level, true);
			});
		}
		if (this.meta != null && this.meta.isUnbreakable()) meta.setUnbreakable(true);
		item.setItemMeta(meta);
	}

	public void setMeta(MetaWrapper meta)
	{
		this.meta = meta;
	}

	/**
	 * The plain item: material, amount and data, without name or lore.
	 */
	public ItemStack getBaseItem()
	{
		return new ItemStack(this.material, this.amount, this.data);
	}
}
