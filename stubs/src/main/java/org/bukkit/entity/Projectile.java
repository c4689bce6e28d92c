package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Projectile: a thrown or shot entity and who shot it.
 */
public class Projectile extends Entity {
    private org.bukkit.projectiles.ProjectileSource shooter;

    public org.bukkit.projectiles.ProjectileSource getShooter() { return shooter; }
    public void setShooter(org.bukkit.projectiles.ProjectileSource source) { this.shooter = source; }

    public Projectile(EntityType type, Location location) { super(type, location); }
}
