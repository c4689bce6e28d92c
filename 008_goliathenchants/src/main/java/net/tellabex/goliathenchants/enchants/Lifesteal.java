/*
 * Weapon enchantment that heals the attacker by the enchant level on each hit it fires on.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Lifesteal extends WeaponEnchantment {

    public Lifesteal() {
        super("Lifesteal");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The heal is capped at max health: at 18 of 20 with level 4, the 22 is cut to 20.
        final double health = Math.min(source.getMaxHealth(), source.getHealth() + enchantLevel);

        source.setHealth(health);
    }
}
