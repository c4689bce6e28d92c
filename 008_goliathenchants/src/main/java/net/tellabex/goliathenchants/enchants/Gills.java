/*
 * Helmet enchantment that keeps water breathing on the wearer while equipped and removes it on
 * unequip.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.HelmetEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Gills extends HelmetEnchantment {

    public Gills() {
        super("Gills");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        // The level and Integer.MAX_VALUE are passed, so the effect lasts until applyUnequipEffect
        // removes it.
        addPotionEffect(target, PotionEffectType.WATER_BREATHING, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // This clears water breathing from any source, not just this enchantment.
        target.removePotionEffect(PotionEffectType.WATER_BREATHING);
    }
}
