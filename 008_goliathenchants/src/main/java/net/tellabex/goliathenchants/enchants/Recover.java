/*
 * Armor enchantment that does nothing on equip or on hit and acts only through its own death
 * listener. When a player kills another player, the killer's worn armor is scanned for Recover
 * entries that pass the item and execute checks, and the first match grants absorption and
 * regeneration once.
 */
package net.tellabex.goliathenchants.enchants;

import com.massivecraft.massivecore.util.InventoryUtil;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.objects.enchants.ArmorEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffectType;

/**
 * Armor enchantment that buffs the wearer when they land the killing blow on a player.
 */
public class Recover extends ArmorEnchantment {

    public Recover() {
        super("Recover");
    }

    /**
     * Listens to every player death and checks only the killer's armor for a Recover entry that
     * passes both checks.
     */
    @EventHandler
    protected void onDeath(final PlayerDeathEvent event) {
        // getKiller is null for deaths with no player killer, and those return early.
        final Player killer = event.getEntity().getKiller();
        if (killer == null) return;
        // An AtomicBoolean is used because a lambda cannot reassign a local variable. It makes the
        // buffs apply at most once, even when several armor pieces carry Recover.
        final AtomicBoolean complete = new AtomicBoolean(false);

        // Empty armor slots are filtered out with InventoryUtil.isSomething before any
        // enchantments are read.
        Arrays.stream(killer.getEquipment().getArmorContents())
                .filter(InventoryUtil::isSomething)
                .forEach(itemStack -> {
                    // Each piece's enchantment map is read separately, keyed by enchantment with
                    // its level value.
                    CustomEnchantment.getEnchantments(itemStack).entrySet().stream()
                            .filter(entry -> entry.getKey() instanceof Recover)
                            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                            .filter(entry -> entry.getKey().canExecute(killer, entry.getValue()))
                            .forEach(entry -> {
                                // Once the flag is set, later matches on this or other pieces
                                // return without doing anything.
                                if (complete.get()) return;

                                // The arguments are fixed, so the level stored on the armor does
                                // not change the buffs.
                                addPotionEffect(killer, PotionEffectType.ABSORPTION, 3, 8);
                                addPotionEffect(killer, PotionEffectType.REGENERATION, 2, 5);

                                complete.set(true);
                            });
                });
    }
}
