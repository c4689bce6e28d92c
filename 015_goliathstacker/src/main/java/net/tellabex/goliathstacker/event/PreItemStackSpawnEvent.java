/*
 * Cancellable event carrying an Item, an ItemStack and an amount. Its only mutable state is the
 * cancel flag. Unlike ItemStackSpawnEvent it has no new-stack flag, and listeners can veto it but
 * cannot change the amount or the items. The handler list is separate from the one in
 * ItemStackSpawnEvent, so each event type has its own listeners.
 */
package net.tellabex.goliathstacker.event;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PreItemStackSpawnEvent extends Event implements Cancellable {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Item item;
    private final ItemStack itemStack;
    private final int spawnAmount;
    /**
     * Starts false and changes only through setCancelled.
     */
    private boolean cancelled = false;

    public PreItemStackSpawnEvent(Item item, ItemStack itemStack, int amount) {
        this.item = item;
        this.itemStack = itemStack;
        this.spawnAmount = amount;
    }

    public Item getItem() {
        return item;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getSpawnAmount() {
        return spawnAmount;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList(){ return HANDLER_LIST; }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
