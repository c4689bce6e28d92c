package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's IronGolem: an iron golem.
 */
public class IronGolem extends Golem {
    public IronGolem(Location location) { super(EntityType.IRON_GOLEM, location); }
}
