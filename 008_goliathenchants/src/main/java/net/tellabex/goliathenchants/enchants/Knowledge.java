/*
 * Weapon enchantment that multiplies the experience dropped by a killed entity.
 */
package net.tellabex.goliathenchants.enchants;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;

public class Knowledge extends WeaponEnchantment {

    public Knowledge() {
        super("Knowledge");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDeathEvent event) {
        // With 10 exp at level 3 the drop becomes 30, and level 1 leaves it unchanged.
        event.setDroppedExp(event.getDroppedExp() * enchantLevel);
    }
}
