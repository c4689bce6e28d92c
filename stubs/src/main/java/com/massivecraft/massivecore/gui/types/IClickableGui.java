package com.massivecraft.massivecore.gui.types;

import java.util.List;
import java.util.stream.Collectors;

import com.massivecraft.massivecore.gui.configuration.Clickable;

import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the maker's IClickableGui (MassiveCore fork): a GUI with configured buttons, placed by loadClicks()
 * when it opens.
 */
public interface IClickableGui
{
	List<Clickable> getClickables();

	void loadClicks();

	/**
	 * The buttons whose slot lies in the inventory.
	 */
	default List<Clickable> getClickablesFiltered(Inventory inventory)
	{
		return this.getClickables().stream().filter(clickable -> clickable.getSlot() >= 0 && clickable.getSlot() < inventory.getSize()).collect(Collectors.toList());
	}
}
