package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Fish: a fishing hook.
 */
public class Fish extends Projectile {
    public Fish(Location location) { super(EntityType.FISHING_HOOK, location); }
}
