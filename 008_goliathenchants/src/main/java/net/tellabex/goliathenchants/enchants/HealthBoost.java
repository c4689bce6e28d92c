/*
 * Armor enchantment that keeps health boost on the wearer while equipped, passing the level and
 * Integer.MAX_VALUE to addPotionEffect.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class HealthBoost extends ArmorEnchantment {
    public HealthBoost() {
        super("HealthBoost");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        addPotionEffect(target, PotionEffectType.HEALTH_BOOST, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // Removing the effect type also removes health boost that came from elsewhere.
        target.removePotionEffect(PotionEffectType.HEALTH_BOOST);
    }
}
