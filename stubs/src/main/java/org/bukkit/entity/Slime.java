package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Slime: a slime.
 */
public class Slime extends LivingEntity {
    public Slime(Location location) { super(EntityType.SLIME, location); }
}
