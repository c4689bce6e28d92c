package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's ItemFrame: an item frame.
 */
public class ItemFrame extends Hanging {
    public ItemFrame(Location location) { super(EntityType.ITEM_FRAME, location); }
}
