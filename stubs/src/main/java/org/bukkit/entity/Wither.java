package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Wither: the wither.
 */
public class Wither extends Monster {
    public Wither(Location location) { super(EntityType.WITHER, location); }
}
