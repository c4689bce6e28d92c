package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Item: an item stack lying in a world.
 */
public class Item extends Entity {
    private ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(EntityType.DROPPED_ITEM, location);
        this.itemStack = itemStack.clone();
    }

    public ItemStack getItemStack() { return itemStack.clone(); }
    public void setItemStack(ItemStack stack) { this.itemStack = stack.clone(); }
}
