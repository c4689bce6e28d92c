package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Blaze.
 */
public class Blaze extends Monster {
    public Blaze(Location location) { super(EntityType.BLAZE, location); }
}
