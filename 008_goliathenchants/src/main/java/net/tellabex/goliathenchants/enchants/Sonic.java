/*
 * Boots enchantment that keeps a speed effect on the wearer while equipped and removes it on
 * unequip.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.BootsEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Sonic extends BootsEnchantment {

    public Sonic() {
        super("Sonic");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        // The level is passed with Integer.MAX_VALUE, so the effect lasts until it is removed on
        // unequip.
        addPotionEffect(target, PotionEffectType.SPEED, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // Removing by type clears speed from any other source too.
        target.removePotionEffect(PotionEffectType.SPEED);
    }
}
