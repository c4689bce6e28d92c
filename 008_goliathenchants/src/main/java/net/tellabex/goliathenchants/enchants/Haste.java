/*
 * Tool enchantment that keeps the haste effect on the holder while the tool is equipped and
 * removes it on unequip.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ToolEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Haste extends ToolEnchantment {
    public Haste() {
        super("Haste");
    }

    @Override
    public void applyEquipEffect(Player target, int enchantLevel) {
        // The level is passed together with Integer.MAX_VALUE, so the effect lasts until it is
        // removed on unequip.
        addPotionEffect(target, PotionEffectType.FAST_DIGGING, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(Player target, int enchantLevel) {
        // Removing by type clears haste from any other source too.
        target.removePotionEffect(PotionEffectType.FAST_DIGGING);
    }
}
