/*
 * Armor enchantment that sets fire to the attacker when it fires.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Pyrotechnic extends ArmorEnchantment {

    public Pyrotechnic() {
        super("Pyrotechnic");
    }

    @Override
    public void onArmorProc(Player source, LivingEntity attacker, int enchantLevel, EntityDamageByEntityEvent event) {
        // Each level adds 40 ticks, so level 3 sets 120 ticks. This replaces the attacker's
        // current fire ticks rather than adding to them.
        attacker.setFireTicks(40 * enchantLevel);
    }
}
