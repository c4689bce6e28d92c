/*
 * Weapon enchantment that doubles the base damage of the hit it fires on.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DoubleTap extends WeaponEnchantment {

    public DoubleTap() {
        super("DoubleTap");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The original BASE value is doubled, not the current one, so an earlier change to BASE is
        // overwritten. For example, an original 5 becomes 10.
        event.setDamage(EntityDamageEvent.DamageModifier.BASE, event.getOriginalDamage(EntityDamageEvent.DamageModifier.BASE) * 2);
    }
}
