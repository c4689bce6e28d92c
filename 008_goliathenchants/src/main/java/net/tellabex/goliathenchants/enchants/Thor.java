/*
 * Weapon enchantment that, on each damage proc, shows a harmless lightning effect at the struck
 * entity and deals a fixed 5 extra damage credited to the attacking player, whatever the level.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Thor extends WeaponEnchantment {

    public Thor() {
        super("Thor");
    }

    @Override
    public void onWeaponProc(final Player damager, final LivingEntity entity, final int enchantLevel, final EntityDamageByEntityEvent event) {
        entity.getWorld().strikeLightningEffect(entity.getLocation());
        entity.damage(5.0, damager);
    }
}
