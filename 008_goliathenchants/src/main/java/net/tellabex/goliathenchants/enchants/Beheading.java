/*
 * Weapon enchantment that, on a kill, adds a named skull item to the victim's drops, but only when
 * the victim is a player.
 */
package net.tellabex.goliathenchants.enchants;

import com.massivecraft.massivecore.util.InventoryUtil;

import net.tellabex.goliathenchants.objects.enchants.WeaponEnchantment;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class Beheading extends WeaponEnchantment {

    public Beheading() {
        super("Beheading");
    }

    @Override
    public void onWeaponProc(Player source, LivingEntity target, int enchantLevel, EntityDeathEvent event) {
        // The skull is built before the player check, with data value 3 on SKULL_ITEM.
        final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);

        // Kills of anything other than a player return here, so mobs never drop the extra skull.
        if (!(target instanceof Player)) return;

        InventoryUtil.setDisplayName(skull, "&a" + target.getName());
        // The skull is added to the event's drop list, so it drops alongside the victim's normal
        // loot.
        event.getDrops().add(skull);
    }
}
