/*
 * Hands out one shared no-effect enchantment, created on the first call to getGlow; every later
 * call returns that same object, which item code adds to make an item shine.
 */
package org.tordera.mobcoins.util;

import org.bukkit.enchantments.Enchantment;

/**
 * An enchantment with no effect, put on items only to make them glow. It is registered once, the
 * first time it is asked for.
 */
public class EnchantGlow extends Enchantment {

    private static EnchantGlow glow;

    private EnchantGlow() {
        super("MOBCOINS_GLOW", 1);
    }

    public static EnchantGlow getGlow() {
        if (glow == null) {
            glow = new EnchantGlow();
        }
        return glow;
    }
}
