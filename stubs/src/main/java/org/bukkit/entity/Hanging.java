package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Hanging: an entity that hangs on a block.
 */
public class Hanging extends Entity {
    public Hanging(EntityType type, Location location) { super(type, location); }
}
