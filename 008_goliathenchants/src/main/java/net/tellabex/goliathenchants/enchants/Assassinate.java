/*
 * Weapon enchantment that gives the attacker a strength effect when the hit lands on a target at
 * low health.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class Assassinate extends WeaponEnchantment {

    public Assassinate() {
        super("Assassinate");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The target's health is read before the hit's damage is applied, and anything above 4
        // gives no effect.
        if (target.getHealth() > 4) return;

        // Only the last argument grows with level: level 1 passes 4 and 4, and level 2 passes 4
        // and 5.
        addPotionEffect(source, PotionEffectType.INCREASE_DAMAGE, 4, 3 + enchantLevel);
    }
}
