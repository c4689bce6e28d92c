package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Creature: a living entity with a mind of its own.
 */
public class Creature extends LivingEntity {
    private LivingEntity target;

    /**
     * Always null here, as nothing sets it.
     */
    public LivingEntity getTarget() { return target; }

    public Creature(EntityType type, Location location) { super(type, location); }
}
