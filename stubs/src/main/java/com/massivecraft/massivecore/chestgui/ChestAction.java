package com.massivecraft.massivecore.chestgui;

import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Stand-in for MassiveCore's ChestAction: what a click on one slot of a ChestGui does; true when it did something.
 */
public interface ChestAction
{
	boolean onClick(InventoryClickEvent event);
}
