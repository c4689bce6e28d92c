/*
 * Weapon enchantment that gives the haste effect while the weapon is equipped and removes it on
 * unequip.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Lightweight extends WeaponEnchantment {

    public Lightweight() {
        super("Lightweight");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        // The level is passed with Integer.MAX_VALUE, so the effect lasts until applyUnequipEffect
        // removes it.
        addPotionEffect(target, PotionEffectType.FAST_DIGGING, enchantLevel, Integer.MAX_VALUE);
    }


    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // Haste from any other source is removed as well, since removal goes by type.
        target.removePotionEffect(PotionEffectType.FAST_DIGGING);
    }
}
