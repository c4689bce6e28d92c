package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Stand-in for Bukkit's Projectile: a thing in flight (an arrow), and who shot it.
 */
public class Projectile extends Entity {
    private ProjectileSource shooter;

    public Projectile(EntityType type, Location location, ProjectileSource shooter) {
        super(type, location);
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }

    public Projectile(EntityType type, Location location) { this(type, location, null); }
}
