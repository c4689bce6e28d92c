package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's ThrownPotion: a thrown splash potion.
 */
public class ThrownPotion extends Projectile {
    public ThrownPotion(Location location) { super(EntityType.SPLASH_POTION, location); }
}
