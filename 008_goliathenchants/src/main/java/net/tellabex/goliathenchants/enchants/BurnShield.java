/*
 * Armor enchantment that keeps fire resistance on the wearer while the piece is equipped and
 * removes it on unequip. It passes the level and Integer.MAX_VALUE to addPotionEffect.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class BurnShield extends ArmorEnchantment {

    public BurnShield() {
        super("BurnShield");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        addPotionEffect(target, PotionEffectType.FIRE_RESISTANCE, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // The whole effect type is removed, so fire resistance from any other source is cleared as
        // well.
        target.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
    }
}
