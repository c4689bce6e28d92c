/*
 * Non-cancellable notification carrying an Item entity, an ItemStack, whether a new stack was made
 * and the spawn amount. All fields are final, so listeners only read them.
 */
package net.tellabex.goliathstacker.event;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class ItemStackSpawnEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Item item;
    /**
     * Passed in separately from item with nothing tying the two together, so it can differ from
     * the stack the Item itself holds.
     */
    private final ItemStack itemStack;
    private final boolean newStack;
    private final int spawnAmount;

    public ItemStackSpawnEvent(Item item, ItemStack itemStack, boolean newStack, int amount) {
        this.item = item;
        this.itemStack = itemStack;
        this.newStack = newStack;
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

    public boolean isNewStack() {
        return newStack;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList(){ return HANDLER_LIST; }
}
