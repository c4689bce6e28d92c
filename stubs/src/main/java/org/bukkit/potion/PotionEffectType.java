package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's PotionEffectType: the kinds of potion effect, by id and name.
 */
public class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new LinkedHashMap<>();

    /**
     * Bukkit also has HEAL, HARM, JUMP and INVISIBILITY; getByName gives null for those names
     * here.
     */
    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType(3, "FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = new PotionEffectType(4, "SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType(5, "INCREASE_DAMAGE");
    public static final PotionEffectType CONFUSION = new PotionEffectType(9, "CONFUSION");
    public static final PotionEffectType REGENERATION = new PotionEffectType(10, "REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType(11, "DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new PotionEffectType(13, "WATER_BREATHING");
    public static final PotionEffectType BLINDNESS = new PotionEffectType(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType(16, "NIGHT_VISION");
    public static final PotionEffectType HUNGER = new PotionEffectType(17, "HUNGER");
    public static final PotionEffectType WEAKNESS = new PotionEffectType(18, "WEAKNESS");
    public static final PotionEffectType POISON = new PotionEffectType(19, "POISON");
    public static final PotionEffectType WITHER = new PotionEffectType(20, "WITHER");
    public static final PotionEffectType HEALTH_BOOST = new PotionEffectType(21, "HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = new PotionEffectType(22, "ABSORPTION");
    public static final PotionEffectType SATURATION = new PotionEffectType(23, "SATURATION");

    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
        byName.put(name, this);
    }

    public int getId() { return id; }
    public String getName() { return name; }

    /**
     * A null name gives null here; Bukkit rejects it with IllegalArgumentException.
     */
    public static PotionEffectType getByName(String name) { return name == null ? null : byName.get(name.toUpperCase()); }
    public static PotionEffectType[] values() { return byName.values().toArray(new PotionEffectType[0]); }

    @Override
    public String toString() { return "PotionEffectType[" + id + ", " + name + "]"; }
}
