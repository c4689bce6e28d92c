package com.massivecraft.massivecore.gui;

import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Stand-in for the maker's IGuiClose (MassiveCore fork): what is done when a GUI is closed.
 */
@FunctionalInterface
public interface IGuiClose
{
	void onClose(InventoryCloseEvent event);
}
