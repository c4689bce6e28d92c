package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's WitherSkull: a wither skull.
 */
public class WitherSkull extends Fireball {
    public WitherSkull(Location location) { super(EntityType.WITHER_SKULL, location); }
}
