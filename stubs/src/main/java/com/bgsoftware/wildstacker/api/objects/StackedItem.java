package com.bgsoftware.wildstacker.api.objects;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for WildStacker's StackedItem: a dropped item standing for a stack of many.
 */
public class StackedItem {
    private final Item item;
    private final int stackAmount;

    public StackedItem(Item item, int stackAmount) {
        this.item = item;
        this.stackAmount = stackAmount;
    }

    public int getStackAmount() { return stackAmount; }
    public ItemStack getItemStack() { return item.getItemStack(); }
    public void remove() { com.bgsoftware.wildstacker.api.WildStackerAPI.forget(item); item.remove(); }
}
