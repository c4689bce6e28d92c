package com.massivecraft.massivecore.gui.types;

import java.util.List;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's PageGui (MassiveCore fork): a GUI that pages a complete list into the design's '-' slots
 * (those without a button), with the buttons PREVIOUS_PAGE, CURRENT_PAGE and NEXT_PAGE ({page} and {maxPage} in
 * their items).
 */
public abstract class PageGui<T> extends RefreshGui implements IClickableGui
{
	// -------------------------------------------- //
	// CONSTANTS
	// -------------------------------------------- //

	private static final char ITEM_SYMBOL = '-';

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private int page = 0;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public PageGui(Player player, GuiDesign guiDesign)
	{
		super(player, guiDesign);
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	public abstract List<T> getCompleteList();

	/**
	 * The item that shows the entry at that index of the complete list.
	 */
	public abstract ItemStack getItemStack(int index, T item);

	/**
	 * What a click on the entry does; null: nothing.
	 */
	public IGuiClick getGuiClick(int index, T item)
	{
		return null;
	}

	// -------------------------------------------- //
	// PAGES
	// -------------------------------------------- //

	private List<Integer> getItemSlots()
	{
		List<Integer> slots = this.guiDesign.getSlots(ITEM_SYMBOL);
		for (Clickable clickable : this.getClickables()) slots.remove(Integer.valueOf(clickable.getSlot()));
		return slots;
	}

	private int getPageCount()
	{
		int perPage = this.getItemSlots().size();
		if (perPage == 0) return 1;
		return Math.max(1, (this.getCompleteList().size() + perPage - 1) / perPage);
	}

	public void setPage(int page)
	{
		if (page < 0 || page >= this.getPageCount()) return;
		this.page = page;
		this.refresh();
	}

	/**
	 * Puts the page's entries into the item slots, then the buttons.
	 */
	@Override
	public void refresh()
	{
		List<T> list = this.getCompleteList();
		List<Integer> slots = this.getItemSlots();
		this.page = Math.min(this.page, this.getPageCount() - 1);

		for (int i = 0; i < slots.size(); i++)
		{
			int slot = slots.get(i);
			int index = this.page * slots.size() + i;
			if (index < list.size())
			{
				T item = list.get(index);
				this.inventory.setItem(slot, this.getItemStack(index, item));
				this.setClickable(slot, this.getGuiClick(index, item));
			}
			else
			{
				this.inventory.setItem(slot, null);
				this.clearClickable(slot);
			}
		}

		this.loadClicks();
	}

	@Override
	public void loadClicks()
	{
		for (Clickable clickable : this.getClickablesFiltered(this.inventory))
		{
			int slot = clickable.getSlot();
			String action = clickable.getAction();
			if ("PREVIOUS_PAGE".equals(action)) this.setClickable(slot, event -> this.setPage(this.page - 1));
			else if ("NEXT_PAGE".equals(action)) this.setClickable(slot, event -> this.setPage(this.page + 1));
			else if ( ! "CURRENT_PAGE".equals(action)) continue;

			if (clickable.getDisplayItem() == null) continue;
			this.inventory.setItem(slot, clickable.getDisplayItem().toItemStack("{page}", String.valueOf(this.page + 1), "{maxPage}", String.valueOf(this.getPageCount())));
		}
	}
}
