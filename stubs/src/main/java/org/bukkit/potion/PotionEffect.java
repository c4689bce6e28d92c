package org.bukkit.potion;

import org.bukkit.entity.LivingEntity;

/**
 * Stand-in for Bukkit's PotionEffect: a type, a duration in ticks and an amplifier (0 is level I).
 */
public class PotionEffect {
    /**
     * No equals here, so effects of the same type, duration and amplifier are unequal; Bukkit
     * compares them by value.
     */
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        if (type == null) throw new IllegalArgumentException("effect type cannot be null");
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    public boolean apply(LivingEntity entity) { return entity.addPotionEffect(this); }

    @Override
    public String toString() { return type.getName() + (amplifier > 0 ? "x" + (amplifier + 1) : "") + ":" + duration + "t"; }
}
