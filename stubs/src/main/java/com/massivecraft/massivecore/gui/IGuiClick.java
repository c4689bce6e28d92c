package com.massivecraft.massivecore.gui;

import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Stand-in for the maker's IGuiClick (MassiveCore fork): what a click on a slot of a GUI does.
 */
@FunctionalInterface
public interface IGuiClick
{
	void onClick(InventoryClickEvent event);
}
