/*
 * Weapon enchantment that, on a hit, strips a fixed set of harmful potion effects from the
 * attacker.
 */
package net.tellabex.goliathenchants.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

public class Purification extends WeaponEnchantment {

    /**
     * Fixed list of eight effect types treated as harmful. Only these are removed, and any other
     * effect stays.
     */
    private static final List<PotionEffectType> BAD_EFFECT_TYPES = MUtil.list(
            PotionEffectType.BLINDNESS,
            PotionEffectType.CONFUSION,
            PotionEffectType.HUNGER,
            PotionEffectType.POISON,
            PotionEffectType.SLOW,
            PotionEffectType.SLOW_DIGGING,
            PotionEffectType.WEAKNESS,
            PotionEffectType.WITHER
    );

    public Purification() {
        super("Purification");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // This cleans the attacker, not the target, and enchantLevel has no effect on what is
        // removed.
        removeNegativePotionEffects(source);
    }

    private void removeNegativePotionEffects(Player target) {
        // Each type is removed in turn, and types the player does not have are passed to
        // removePotionEffect as well.
        BAD_EFFECT_TYPES.forEach(target::removePotionEffect);
    }
}
