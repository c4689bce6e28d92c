/*
 * Holds an enchant book's enchantment, level, success rate and destroy rate. The short constructor
 * rolls both rates uniformly from 1 to 100 and passes them on to the full constructor. The full
 * constructor stores all four values as given. Afterwards only the two rates can be changed.
 */
package net.tellabex.goliathenchants.item.wrapper;

import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;
import lombok.Setter;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

public class EnchantBookWrapper {

    @Getter private CustomEnchantment enchantment;
    @Getter @Setter private int successRate;
    @Getter @Setter private int destroyRate;
    @Getter private int level;

    public EnchantBookWrapper(CustomEnchantment enchantment, int level) {
        this(enchantment,
             level,
             ThreadLocalRandom.current().nextInt(100) + 1,
             ThreadLocalRandom.current().nextInt(100) + 1);
    }

    public EnchantBookWrapper(CustomEnchantment enchantment, int level, int successRate, int destroyRate) {
        this.enchantment = enchantment;
        this.level = level;
        this.successRate = successRate;
        this.destroyRate = destroyRate;
    }

}
