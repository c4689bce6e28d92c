/*
 * Armor enchantment that heals the wearer by the enchant level when a hit fires it.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Enlightened extends ArmorEnchantment {

    public Enlightened() {
        super("Enlightened");
    }

    @Override
    public void onArmorProc(Player source, LivingEntity attacker, int enchantLevel, EntityDamageByEntityEvent event) {
        // The result is capped at max health: at 19 of 20 with level 3, the 22 is cut to 20.
        final double health = Math.min(source.getHealth() + enchantLevel, source.getMaxHealth());

        source.setHealth(health);
    }
}
