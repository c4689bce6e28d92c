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
 * Armor enchantment that acts on the wearer's death and buffs the killer rather than the wearer.
 */
public class Recover extends ArmorEnchantment {

    public Recover() {
        super("Recover");
    }

    /**
     * Listens to every player death and checks only the victim's armor for a Recover entry that
     * passes both checks.
     */
    @EventHandler
    protected void onDeath(final PlayerDeathEvent event) {
        final Player source = event.getEntity();
        final Player killer = source.getKiller();
        // A lambda cannot reassign a local, so the flag lives in an AtomicBoolean. It makes the
        // buffs apply once even when several armor pieces carry Recover.
        final AtomicBoolean complete = new AtomicBoolean(false);

        Arrays.stream(source.getEquipment().getArmorContents())
                .filter(InventoryUtil::isSomething)
                .forEach(itemStack -> {
                    CustomEnchantment.getEnchantments(itemStack).entrySet().stream()
                            .filter(entry -> entry.getKey() instanceof Recover)
                            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                            .filter(entry -> entry.getKey().canExecute(source, entry.getValue()))
                            .forEach(entry -> {
                                if (complete.get()) return;

                                addPotionEffect(killer, PotionEffectType.ABSORPTION, 3, 8);
                                addPotionEffect(killer, PotionEffectType.REGENERATION, 2, 5);

                                complete.set(true);
                            });
                });
    }
}
