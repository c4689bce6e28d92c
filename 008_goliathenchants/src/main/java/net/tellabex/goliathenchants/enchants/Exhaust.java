/*
 * Weapon enchantment that, on hitting a player, shows a lightning effect and applies slowness and
 * mining fatigue with fixed arguments.
 */
package net.tellabex.goliathenchants.enchants;

import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class Exhaust extends WeaponEnchantment {

    public Exhaust() {
        super("Exhaust");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // Targets that are not players are skipped entirely, so mobs get neither the visual nor
        // the effects.
        if (MUtil.isntPlayer(target)) return;

        // strikeLightningEffect only shows the lightning and does no lightning damage.
        target.getWorld().strikeLightningEffect(target.getLocation());
        addPotionEffect(target, PotionEffectType.SLOW, 3, 3);
        addPotionEffect(target, PotionEffectType.SLOW_DIGGING, 3, 3);
    }
}
