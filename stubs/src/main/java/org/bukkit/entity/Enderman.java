package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Enderman: an enderman.
 */
public class Enderman extends Monster {
    public Enderman(Location location) { super(EntityType.ENDERMAN, location); }
}
