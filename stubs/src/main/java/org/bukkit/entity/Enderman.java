package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Enderman: an enderman.
 */
public class Enderman extends Monster {
    private org.bukkit.material.MaterialData carried = new org.bukkit.material.MaterialData(org.bukkit.Material.AIR);

    /**
     * Always air here, as nothing sets it.
     */
    public org.bukkit.material.MaterialData getCarriedMaterial() { return carried; }

    public Enderman(Location location) { super(EntityType.ENDERMAN, location); }
}
