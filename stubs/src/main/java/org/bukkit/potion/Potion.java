package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Potion: a potion item read from its data value (bit 14 makes it a splash potion).
 */
public class Potion {
    private final boolean splash;

    public Potion(boolean splash) { this.splash = splash; }

    public boolean isSplash() { return splash; }

    public static Potion fromItemStack(ItemStack item) {
        if (item == null || item.getType() != Material.POTION) throw new IllegalArgumentException("Not a potion");
        // Only the splash bit is read here; Bukkit also reads the potion's type, level and
        // extended flag.
        return new Potion((item.getDurability() & 0x4000) != 0);
    }
}
