package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Projectile: a thrown or shot entity and who shot it.
 */
public class Projectile extends Entity {
    public Projectile(EntityType type, Location location) { super(type, location); }
}
