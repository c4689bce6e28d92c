package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Monster: a monster.
 */
public class Monster extends Creature {
    public Monster(EntityType type, Location location) { super(type, location); }
}
