package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Horse: a horse.
 */
public class Horse extends Animals {
    public Horse(Location location) { super(EntityType.HORSE, location); }
}
