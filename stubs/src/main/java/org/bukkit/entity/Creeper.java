package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Creeper: a creeper.
 */
public class Creeper extends Monster {
    public Creeper(Location location) { super(EntityType.CREEPER, location); }
}
