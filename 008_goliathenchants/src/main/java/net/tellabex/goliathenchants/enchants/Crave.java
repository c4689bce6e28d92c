/*
 * Armor enchantment that keeps saturation on the wearer while equipped, passing the level and
 * Integer.MAX_VALUE to addPotionEffect, and removes it on unequip.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Crave extends ArmorEnchantment {

    public Crave() {
        super("Crave");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        addPotionEffect(target, PotionEffectType.SATURATION, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // Removing by type also clears saturation that came from any other source.
        target.removePotionEffect(PotionEffectType.SATURATION);
    }
}
