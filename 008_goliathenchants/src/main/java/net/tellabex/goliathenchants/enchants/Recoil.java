/*
 * Armor enchantment that reflects damage equal to the enchant level back at the attacker.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Recoil extends ArmorEnchantment {

    public Recoil() {
        super("Recoil");
    }

    @Override
    public void onArmorProc(Player source, LivingEntity attacker, int enchantLevel, EntityDamageByEntityEvent event) {
        // The wearer is passed as the damage source, so the attacker is hurt by enchantLevel
        // points.
        attacker.damage(enchantLevel, source);
    }
}
