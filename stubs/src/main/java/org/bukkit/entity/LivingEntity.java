package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Stand-in for Bukkit's LivingEntity: health, the player who last hurt it, potion effects and worn armour.
 */
public class LivingEntity extends Entity implements ProjectileSource {
    private double health = 20;
    private double maxHealth = 20;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final EntityEquipment equipment = new EntityEquipment(this);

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
    /**
     * Takes any value, zero or negative included, and then clamps health down to it, unlike
     * Bukkit, which throws unless the maximum is above 0.
     */
    public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; this.health = Math.min(health, maxHealth); }

    /**
     * Only lowers health, floored at 0, with no EntityDamageEvent, armour or no-damage ticks,
     * unlike Bukkit, where damage passes through the server's damage handling.
     */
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
    public void setNoDamageTicks(int ticks) { this.noDamageTicks = ticks; }
    public EntityEquipment getEquipment() { return equipment; }

    /** Adds the effect; as the server does, not over an effect of that type it already has. */
    public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (effects.containsKey(effect.getType()) && !force) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
}
