package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's LivingEntity: health, and the player who last hurt it.
 */
public class LivingEntity extends Entity implements org.bukkit.projectiles.ProjectileSource {
    private double health = 20;
    private double maxHealth = 20;
    private Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected LivingEntity(EntityType type, Location location, UUID uniqueId) {
        super(type, location, uniqueId);
    }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }

    /** Dead when removed or at no health, as Bukkit's living entities are. */
    @Override
    public boolean isDead() { return health <= 0 || super.isDead(); }

    public double getMaxHealth() { return maxHealth; }
    public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; this.health = Math.min(health, maxHealth); }

    public void damage(double amount) { health = Math.max(0, health - amount); }

    public void damage(double amount, Entity source) {
        if (source instanceof Player) killer = (Player) source;
        damage(amount);
    }

    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    private boolean canPickupItems = true;
    private int noDamageTicks;

    public boolean getCanPickupItems() { return canPickupItems; }
    public void setCanPickupItems(boolean pickup) { this.canPickupItems = pickup; }
    public int getNoDamageTicks() { return noDamageTicks; }
    public void setNoDamageTicks(int ticks) { this.noDamageTicks = ticks; }
}
