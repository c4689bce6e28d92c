package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * Stand-in for Bukkit's FireworkMeta: a firework's effects and its power (how long it flies).
 */
public class FireworkMeta extends ItemMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void addEffect(FireworkEffect effect) { effects.add(effect); }
    public List<FireworkEffect> getEffects() { return new ArrayList<>(effects); }
    public int getPower() { return power; }
    /**
     * Takes any power here, unlike Bukkit, which rejects a negative value or one above 127.
     */
    public void setPower(int power) { this.power = power; }

    @Override
    public FireworkMeta clone() {
        FireworkMeta meta = (FireworkMeta) super.clone();
        meta.effects = new ArrayList<>(effects);
        return meta;
    }
}
