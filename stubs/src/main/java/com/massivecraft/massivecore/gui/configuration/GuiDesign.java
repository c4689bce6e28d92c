package com.massivecraft.massivecore.gui.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Stand-in for the maker's GuiDesign (MassiveCore fork): a GUI's title and layout. Each row is 9 symbols, one a
 * slot; each symbol stands for an item. Stored with the entity that holds it (Gson).
 */
public class GuiDesign
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private String title;
	private Map<Character, ItemStackWrapper> symbols;
	private List<String> rows;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public GuiDesign(String title, Map<Character, ItemStackWrapper> symbols, List<String> rows)
	{
		this.title = title;
		this.symbols = symbols;
		this.rows = rows;
	}

	// -------------------------------------------- //
	// INVENTORY
	// -------------------------------------------- //

	/**
	 * A chest inventory of the design's rows, titled and filled, with the placeholders replaced (pairs: placeholder,
	 * value).
	 */
	public Inventory createInventory(InventoryHolder holder, String... replacements)
	{
		Inventory inventory = Bukkit.createInventory(holder, this.rows.size() * 9, Txt.colorizeAndReplace(this.title, replacements));
		this.updateGuiDisplay(inventory, replacements);
		return inventory;
	}

	/**
	 * Puts each slot's symbol item into the inventory again, with the placeholders replaced (pairs: placeholder,
	 * value).
	 */
	public void updateGuiDisplay(Inventory inventory, String... replacements)
	{
		for (int slot = 0; slot < inventory.getSize(); slot++)
		{
			ItemStackWrapper item = this.symbols.get(this.getSymbol(slot));
			if (item == null) continue;
			inventory.setItem(slot, item.toItemStack(replacements));
		}
	}

	/**
	 * The slots that show the symbol, in order.
	 */
	public List<Integer> getSlots(char symbol)
	{
		List<Integer> slots = new ArrayList<>();
		for (int slot = 0; slot < this.rows.size() * 9; slot++)
		{
			Character here = this.getSymbol(slot);
			if (here != null && here == symbol) slots.add(slot);
		}
		return slots;
	}

	private Character getSymbol(int slot)
	{
		int row = slot / 9;
		int column = slot % 9;
		if (row >= this.rows.size() || column >= this.rows.get(row).length()) return null;
		return this.rows.get(row).charAt(column);
	}
}
