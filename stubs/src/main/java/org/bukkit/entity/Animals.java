package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Animals: an animal.
 */
public class Animals extends Creature {
    public Animals(EntityType type, Location location) { super(type, location); }
}
