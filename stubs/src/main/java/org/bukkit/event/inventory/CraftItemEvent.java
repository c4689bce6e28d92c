package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/**
 * Stand-in for Bukkit's CraftItemEvent: a click that takes the result of a recipe.
 */
public class CraftItemEvent extends InventoryClickEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Recipe recipe;

    public CraftItemEvent(Recipe recipe, InventoryView what, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(what, type, slot, click, action);
        this.recipe = recipe;
    }

    /**
     * getInventory is not narrowed here: it gives the plain top Inventory, where Bukkit's
     * CraftItemEvent returns a CraftingInventory.
     */
    public Recipe getRecipe() { return recipe; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
