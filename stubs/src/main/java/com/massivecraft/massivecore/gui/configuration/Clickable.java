package com.massivecraft.massivecore.gui.configuration;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

/**
 * Stand-in for the maker's Clickable (MassiveCore fork): a configured button of a GUI, its slot, its item (may be
 * null) and the name of its action. Stored with the entity that holds it (Gson).
 */
public class Clickable
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private int slot;
	private ItemStackWrapper displayItem;
	private String action;

	public int getSlot() { return this.slot; }
	public ItemStackWrapper getDisplayItem() { return this.displayItem; }
	public String getAction() { return this.action; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public Clickable(int slot, ItemStackWrapper displayItem, String action)
	{
		this.slot = slot;
		this.displayItem = displayItem;
		this.action = action;
	}
}
