/*
 * Weapon enchantment that slows whatever the wielder hits.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class Stall extends WeaponEnchantment {

    public Stall() {
        super("Stall");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // Only the first argument follows the level, and the second stays fixed at 3.
        addPotionEffect(target, PotionEffectType.SLOW, enchantLevel, 3);
    }
}
