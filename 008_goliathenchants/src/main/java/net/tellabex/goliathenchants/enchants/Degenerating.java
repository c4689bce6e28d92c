/*
 * Weapon enchantment that puts a wither effect on whatever the wielder hits.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class Degenerating extends WeaponEnchantment {

    public Degenerating() {
        super("Degenerating");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The arguments are fixed at 3 and 2 and enchantLevel is ignored, so every level applies
        // the same wither effect.
        addPotionEffect(target, PotionEffectType.WITHER, 3, 2);
    }
}
