package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Horse: a horse.
 */
public class Horse extends Animals {
    public enum Variant { HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE }

    /**
     * The variant is always HORSE here, with no setter, unlike Bukkit's Horse, which can change
     * it.
     */
    private Variant variant = Variant.HORSE;

    public Variant getVariant() { return variant; }

    public Horse(Location location) { super(EntityType.HORSE, location); }
}
