/*
 * One shared enchantment is built once in a static field and returned by get() as a plain
 * Enchantment; the private constructor allows no other instances.
 */
package org.alnoria.crateboxes.util;

import org.bukkit.enchantments.Enchantment;

/**
 * An enchantment that does nothing but give the item the enchanted glint.
 */
public class GlowEnchantment extends Enchantment {

    private static final GlowEnchantment instance = new GlowEnchantment();

    public static Enchantment get() {
        return instance;
    }

    private GlowEnchantment() {
        super("CRATEBOXES_GLOW", 1);
    }
}
