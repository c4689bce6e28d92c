package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryDragEvent: a player drags items across slots of an open view.
 */
public class InventoryDragEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private ItemStack cursor;
    private final ItemStack oldCursor;
    private final Map<Integer, ItemStack> newItems;

    public InventoryDragEvent(InventoryView view, ItemStack cursor, ItemStack oldCursor, Map<Integer, ItemStack> newItems) {
        super(view);
        this.cursor = cursor;
        this.oldCursor = oldCursor;
        this.newItems = newItems;
    }

    public ItemStack getCursor() { return cursor; }
    /**
     * This stub gives back the stored stack itself, where Bukkit's getOldCursor returns a clone,
     * so changes to the result reach the caller's object.
     */
    public ItemStack getOldCursor() { return oldCursor; }
    public Set<Integer> getRawSlots() { return newItems.keySet(); }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
