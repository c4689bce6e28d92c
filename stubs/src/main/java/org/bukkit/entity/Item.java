package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Item: a dropped item stack lying in a world.
 */
public class Item extends Entity {
    private ItemStack stack;

    public Item(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, location);
        this.stack = stack.clone();
    }

    public ItemStack getItemStack() { return stack.clone(); }
    public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }

    private int pickupDelay;

    public int getPickupDelay() { return pickupDelay; }
    public void setPickupDelay(int delay) { this.pickupDelay = delay; }
}
