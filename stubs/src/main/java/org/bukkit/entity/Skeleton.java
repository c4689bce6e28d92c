package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Skeleton: a skeleton.
 */
public class Skeleton extends Monster {
    public Skeleton(Location location) { super(EntityType.SKELETON, location); }
}
