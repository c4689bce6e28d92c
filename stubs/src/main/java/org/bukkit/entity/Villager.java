package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Villager: a villager.
 */
public class Villager extends Creature {
    public Villager(Location location) { super(EntityType.VILLAGER, location); }
}
