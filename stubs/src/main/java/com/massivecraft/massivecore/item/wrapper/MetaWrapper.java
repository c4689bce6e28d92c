/*
 * Holds the meta values that ItemStackWrapper applies; only enchants starts non-null
 * (insertion-ordered), and the other references read null until set.
 */
package com.massivecraft.massivecore.item.wrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * Stand-in for the maker's MetaWrapper: the name, lore, flags, enchantments (by name) and unbreakable tag an
 * ItemStackWrapper gives its items. Stored with the entity that holds it (Gson).
 */
public class MetaWrapper
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> itemFlags;
	private Map<String, Integer> enchants = new LinkedHashMap<>();
	private boolean unbreakable;

	public String getDisplayName() { return this.displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public List<String> getLore() { return this.lore; }
	public void setLore(List<String> lore) { this.lore = lore; }
	public Set<ItemFlag> getItemFlags() { return this.itemFlags; }
	public void setItemFlags(Set<ItemFlag> itemFlags) { this.itemFlags = itemFlags; }
	public Map<String, Integer> getEnchants() { return this.enchants; }
	public void addEnchant(String enchantName, int level) { this.enchants.put(enchantName, level); }
	public boolean isUnbreakable() { return this.unbreakable; }
	public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
}
