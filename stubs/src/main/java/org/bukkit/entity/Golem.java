package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Golem: a golem.
 */
public class Golem extends Creature {
    public Golem(EntityType type, Location location) { super(type, location); }
}
