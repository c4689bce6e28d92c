/*
 * Armor enchantment that answers a hit by weakening the attacker, not the wearer.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class Fortify extends ArmorEnchantment {

    public Fortify() {
        super("Fortify");
    }

    @Override
    public void onArmorProc(Player source, LivingEntity attacker, int enchantLevel, EntityDamageByEntityEvent event) {
        // The level is passed as the first number and a fixed 5 as the second.
        addPotionEffect(attacker, PotionEffectType.WEAKNESS, enchantLevel, 5);
    }
}
