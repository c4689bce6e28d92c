/*
 * Helmet enchantment that gives night vision while worn, passing the level and Integer.MAX_VALUE
 * to the inherited potion helper, and strips night vision by type when removed, whatever granted
 * it.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.HelmetEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Torch extends HelmetEnchantment{

    public Torch() {
        super("Torch");
    }

    @Override
    public void applyEquipEffect(final Player player, final int enchantLevel) {
        addPotionEffect(player, PotionEffectType.NIGHT_VISION, enchantLevel, Integer.MAX_VALUE);
    }

    @Override
    public void applyUnequipEffect(final Player player, final int enchantLevel) {
        player.removePotionEffect(PotionEffectType.NIGHT_VISION);
    }
}
