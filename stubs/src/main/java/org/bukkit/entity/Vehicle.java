package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Vehicle: an entity that can be ridden.
 */
public class Vehicle extends Entity {
    public Vehicle(EntityType type, Location location) { super(type, location); }
}
