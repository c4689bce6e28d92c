package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Fireball: a fireball.
 */
public class Fireball extends Projectile {
    public Fireball(Location location) { super(EntityType.FIREBALL, location); }
    protected Fireball(EntityType type, Location location) { super(type, location); }
}
