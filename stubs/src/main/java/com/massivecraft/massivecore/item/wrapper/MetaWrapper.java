package com.massivecraft.massivecore.item.wrapper;

import java.util.List;

/**
 * Stand-in for the maker's MetaWrapper: the display name and lore of an item template.
 */
public class MetaWrapper
{
	private String displayName;
	private List<String> lore;

	public String getDisplayName() { return this.displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public List<String> getLore() { return this.lore; }
	public void setLore(List<String> lore) { this.lore = lore; }
}
