package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Boat: a boat.
 */
public class Boat extends Vehicle {
    public Boat(Location location) { super(EntityType.BOAT, location); }
}
