package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Snowman: a snow golem.
 */
public class Snowman extends Golem {
    public Snowman(Location location) { super(EntityType.SNOWMAN, location); }
}
