package com.massivecraft.massivecore.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.massivecraft.massivecore.MassiveCore;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.gui.types.IClickableGui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the maker's BaseGui (MassiveCore fork): a chest GUI built from a GuiDesign and opened for one player.
 * While it is open, every click in the view is cancelled; a click on a slot of the GUI runs that slot's handler, a
 * click in the player's own inventory runs the bottom-click handlers, and closing it runs the close tasks.
 */
public class BaseGui
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	protected final Player player;
	protected final GuiDesign guiDesign;
	protected Inventory inventory;

	private final Map<Integer, IGuiClick> clicks = new HashMap<>();
	private final List<IGuiClick> bottomClicks = new ArrayList<>();
	private final List<IGuiClose> closeTasks = new ArrayList<>();
	private final Listener listener = new GuiListener();
	private boolean listening = false;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public BaseGui(Player player, GuiDesign guiDesign)
	{
		this.player = player;
		this.guiDesign = guiDesign;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	/**
	 * Placeholder and value pairs for the title and the design's items.
	 */
	public List<String> getReplacements()
	{
		return new ArrayList<>();
	}

	// -------------------------------------------- //
	// CLICKS
	// -------------------------------------------- //

	/**
	 * What a click on the slot does; null clears it.
	 */
	public void setClickable(int slot, IGuiClick click)
	{
		if (click == null) this.clicks.remove(slot);
		else this.clicks.put(slot, click);
	}

	public void clearClickable(int slot)
	{
		this.clicks.remove(slot);
	}

	/**
	 * What a click in the player's own inventory does, while the GUI is open.
	 */
	public void addGuiBottomClick(IGuiClick click)
	{
		this.bottomClicks.add(click);
	}

	public void addGuiCloseTask(IGuiClose close)
	{
		this.closeTasks.add(close);
	}

	// -------------------------------------------- //
	// OPEN & CLOSE
	// -------------------------------------------- //

	/**
	 * Builds the inventory from the design and opens it for the player.
	 */
	public void open()
	{
		this.inventory = this.guiDesign.createInventory(null, this.getReplacements().toArray(new String[0]));
		this.loadGui();
		if ( ! this.listening) Bukkit.getPluginManager().registerEvents(this.listener, MassiveCore.get());
		this.listening = true;
		this.player.openInventory(this.inventory);
	}

	/**
	 * Fills the GUI once its inventory is built: the buttons of a clickable GUI.
	 */
	protected void loadGui()
	{
		if (this instanceof IClickableGui) ((IClickableGui) this).loadClicks();
	}

	/**
	 * Done when the player closes the GUI.
	 */
	protected void closeGui()
	{
		HandlerList.unregisterAll(this.listener);
		this.listening = false;
	}

	// -------------------------------------------- //
	// LISTENER
	// -------------------------------------------- //

	private class GuiListener implements Listener
	{
		@EventHandler(priority = EventPriority.LOW)
		public void onClick(InventoryClickEvent event)
		{
			if (event.getView().getTopInventory() != BaseGui.this.inventory) return;
			event.setCancelled(true);

			int rawSlot = event.getRawSlot();
			if (rawSlot < 0) return;
			if (rawSlot < BaseGui.this.inventory.getSize())
			{
				IGuiClick click = BaseGui.this.clicks.get(rawSlot);
				if (click != null) click.onClick(event);
				return;
			}
			for (IGuiClick click : new ArrayList<>(BaseGui.this.bottomClicks)) click.onClick(event);
		}

		@EventHandler(priority = EventPriority.MONITOR)
		public void onClose(InventoryCloseEvent event)
		{
			if (event.getView().getTopInventory() != BaseGui.this.inventory) return;
			BaseGui.this.closeGui();
			for (IGuiClose close : new ArrayList<>(BaseGui.this.closeTasks)) close.onClose(event);
		}
	}
}
