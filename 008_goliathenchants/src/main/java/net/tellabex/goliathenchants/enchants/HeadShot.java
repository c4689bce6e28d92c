/*
 * Bow enchantment that doubles base damage when the projectile is higher than the target's eyes at
 * the moment it hits.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.BowEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class HeadShot extends BowEnchantment {

    public HeadShot() {
        super("HeadShot");
    }

    @Override
    public void onBowDamageProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // Precondition: the damager must be a Projectile, otherwise this cast fails.
        final Projectile projectile = (Projectile) event.getDamager();
        final double projectileY = projectile.getLocation().getY();
        final double eyeLocation = target.getEyeLocation().getY();

        // The test is strictly greater: with the eyes at Y 65.62, an arrow at 65.7 counts and one
        // at 65.62 does not.
        if (projectileY > eyeLocation) {
            // The original BASE value is doubled, not the current one, so 6 becomes 12 even if
            // BASE was changed earlier.
            event.setDamage(EntityDamageEvent.DamageModifier.BASE, event.getOriginalDamage(EntityDamageEvent.DamageModifier.BASE) * 2);
        }
    }
}
