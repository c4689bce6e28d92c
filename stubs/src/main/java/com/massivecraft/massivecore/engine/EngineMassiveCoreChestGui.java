package com.massivecraft.massivecore.engine;

import java.util.ArrayList;

import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.chestgui.ChestAction;
import com.massivecraft.massivecore.chestgui.ChestGui;

/**
 * Stand-in for MassiveCore's chest GUI engine: answers clicks in, and the opening and closing of, a ChestGui's view.
 */
public class EngineMassiveCoreChestGui extends Engine
{
	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private static final EngineMassiveCoreChestGui i = new EngineMassiveCoreChestGui();
	public static EngineMassiveCoreChestGui get() { return i; }

	// -------------------------------------------- //
	// LISTENER
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW)
	public void onClick(InventoryClickEvent event)
	{
		Inventory inventory = event.getView().getTopInventory();
		ChestGui gui = ChestGui.get(inventory);
		if (gui == null) return;
		event.setCancelled(true);

		int slot = event.getRawSlot();
		if (slot < 0 || slot >= inventory.getSize()) return;
		ChestAction action = gui.getAction(slot);
		if (action == null) return;
		if (gui.isAutoclosing()) event.getWhoClicked().closeInventory();
		action.onClick(event);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onOpen(InventoryOpenEvent event)
	{
		if (event.isCancelled()) return;
		ChestGui gui = ChestGui.get(event.getView().getTopInventory());
		if (gui != null) play(event.getPlayer(), gui.getSoundOpen());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onClose(InventoryCloseEvent event)
	{
		Inventory inventory = event.getView().getTopInventory();
		ChestGui gui = ChestGui.get(inventory);
		if (gui == null) return;
		play(event.getPlayer(), gui.getSoundClose());
		for (Runnable runnable : new ArrayList<>(gui.getRunnablesClose())) runnable.run();
		if (inventory.getViewers().stream().allMatch(viewer -> viewer == event.getPlayer())) gui.remove();
	}

	private static void play(HumanEntity human, Sound sound)
	{
		if (sound != null && human instanceof Player) ((Player) human).playSound(human.getLocation(), sound, 1F, 1F);
	}
}
