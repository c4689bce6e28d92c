/*
 * Armor enchantment that keeps damage resistance on the wearer while equipped and removes it on
 * unequip.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Sturdy extends ArmorEnchantment {

    public Sturdy() {
        super("Sturdy");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        // The level and Integer.MAX_VALUE are passed, so the effect stays until applyUnequipEffect
        // runs.
        addPotionEffect(target, PotionEffectType.DAMAGE_RESISTANCE, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // This removes damage resistance from every source, not only this enchantment.
        target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
    }
}
