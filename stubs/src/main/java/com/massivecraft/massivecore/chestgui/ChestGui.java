package com.massivecraft.massivecore.chestgui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for MassiveCore's ChestGui: an inventory with an action for each of its slots. While it is added, the
 * chest GUI engine (EngineMassiveCoreChestGui) cancels every click in its view and runs the clicked slot's action,
 * closing the view first when the GUI is autoclosing (as it is unless turned off); when its view closes, the close
 * runnables run and the GUI is removed once nobody else views it.
 */
public class ChestGui
{
	// -------------------------------------------- //
	// REGISTRY
	// -------------------------------------------- //

	protected static Map<Inventory, ChestGui> inventoryToGui = new HashMap<>();

	public static ChestGui get(Inventory inventory) { return inventoryToGui.get(inventory); }

	public void add() { inventoryToGui.put(this.getInventory(), this); }

	public void remove() { inventoryToGui.remove(this.getInventory(), this); }

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private Inventory inventory;
	public Inventory getInventory() { return this.inventory; }
	public void setInventory(Inventory inventory) { this.inventory = inventory; }

	private final Map<Integer, ChestAction> indexToAction = new HashMap<>();
	public Map<Integer, ChestAction> getIndexToAction() { return this.indexToAction; }
	public void setAction(int index, ChestAction action) { this.indexToAction.put(index, action); }
	public ChestAction getAction(int index) { return this.indexToAction.get(index); }

	private final List<Runnable> runnablesClose = new ArrayList<>();
	public List<Runnable> getRunnablesClose() { return this.runnablesClose; }

	private boolean autoclosing = true;
	public boolean isAutoclosing() { return this.autoclosing; }
	public void setAutoclosing(boolean autoclosing) { this.autoclosing = autoclosing; }

	// Played to the viewer when the view opens or closes; null: none.
	private Sound soundOpen = null;
	public Sound getSoundOpen() { return this.soundOpen; }
	public void setSoundOpen(Sound soundOpen) { this.soundOpen = soundOpen; }

	private Sound soundClose = null;
	public Sound getSoundClose() { return this.soundClose; }
	public void setSoundClose(Sound soundClose) { this.soundClose = soundClose; }
}
