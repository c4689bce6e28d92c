package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's EntityDamageEvent: the damage an entity is about to take (the sum of its modifiers, BASE
 * first), and its cause.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final DamageCause cause;
    private final Map<DamageModifier, Double> modifiers = new EnumMap<>(DamageModifier.class);
    private final Map<DamageModifier, Double> originals = new EnumMap<>(DamageModifier.class);
    private boolean cancelled;

    public enum DamageModifier { BASE, HARD_HAT, BLOCKING, ARMOR, RESISTANCE, MAGIC, ABSORPTION }

    public enum DamageCause { CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, MELTING, LAVA, DROWNING, BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, LIGHTNING, SUICIDE, STARVATION, POISON, MAGIC, WITHER, FALLING_BLOCK, THORNS, CUSTOM }

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.modifiers.put(DamageModifier.BASE, damage);
        this.originals.put(DamageModifier.BASE, damage);
    }

    public DamageCause getCause() { return cause; }
    /**
     * Sums every modifier, unlike Bukkit, where getDamage() gives only BASE and getFinalDamage()
     * gives the sum; setDamage(double) here changes only BASE, while Bukkit also rescales the
     * other modifiers.
     */
    public double getDamage() {
        double damage = 0;
        for (double value : modifiers.values()) damage += value;
        return damage;
    }

    /** Sets the BASE damage. */
    public void setDamage(double damage) { modifiers.put(DamageModifier.BASE, damage); }

    public double getDamage(DamageModifier type) { return modifiers.getOrDefault(type, 0D); }

    public void setDamage(DamageModifier type, double damage) {
        if (!modifiers.containsKey(type)) throw new UnsupportedOperationException(type + " is not applicable to " + getEntity());
        modifiers.put(type, damage);
    }

    public double getOriginalDamage(DamageModifier type) { return originals.getOrDefault(type, 0D); }

    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
