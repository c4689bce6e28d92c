package org.bukkit.projectiles;

/**
 * Stand-in for Bukkit's ProjectileSource: what can shoot a projectile (a living entity).
 */
public interface ProjectileSource {
}
