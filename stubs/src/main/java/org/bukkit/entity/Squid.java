package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Squid: a squid.
 */
public class Squid extends LivingEntity {
    public Squid(Location location) { super(EntityType.SQUID, location); }
}
