package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's ArmorStand: an armour stand.
 */
public class ArmorStand extends LivingEntity {
    public ArmorStand(Location location) { super(EntityType.ARMOR_STAND, location); }
}
