package com.massivecraft.massivecore.item.wrapper;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * Stand-in for the maker's MetaWrapper: the name, lore and flags an ItemStackWrapper gives its items. Stored with the
 * entity that holds it (Gson).
 */
public class MetaWrapper
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> itemFlags;

	public String getDisplayName() { return this.displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public List<String> getLore() { return this.lore; }
	public void setLore(List<String> lore) { this.lore = lore; }
	public Set<ItemFlag> getItemFlags() { return this.itemFlags; }
	public void setItemFlags(Set<ItemFlag> itemFlags) { this.itemFlags = itemFlags; }
}
