/*
 * Restores a player to full health, by a level-scaled chance, when another player hits them. This
 * needs the victim's active pet to be the medic type and that type not to be disabled in Conf.
 * Each proc also grants the pet 10 exp and reports the activation through DebugEngine.
 */
package net.tellabex.goliathpets.engine.pettype;

import com.massivecraft.massivecore.Engine;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MedicPetEngine extends Engine {

    private static final MedicPetEngine instance = new MedicPetEngine();
    public static MedicPetEngine get() { return instance; }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHeal(EntityDamageByEntityEvent event) {
        Entity from = event.getDamager();
        Entity to = event.getEntity();

        // Both damager and victim must be players. The victim is the one whose pet is checked and
        // who may be healed.
        if ((!(from instanceof Player)) || (!(to instanceof Player))) { return; }
        Player toPlayer = (Player) to;

        PPlayer pPlayer = PPlayer.get(toPlayer);
        ActivePetWrapper activePetWrapper = pPlayer.getActivePetWrapper();
        if (activePetWrapper == null) { return; }
        if (activePetWrapper.getPetType() != PetType.MEDIC_PET || !Conf.get().isPetTypeActive(PetType.MEDIC_PET)) { return; }

        // Proc chance is 0.1% per level, e.g. level 100 gives 0.001 * 100 = 0.1, a 10% chance.
        if (ThreadLocalRandom.current().nextDouble() > getProcChance(activePetWrapper.getLevel())) { return; }

        // The hit itself is left uncancelled; only the player's health is changed, set to their
        // maximum.
        toPlayer.setHealth(toPlayer.getMaxHealth());

        // Exp is granted only on a proc, not on every hit taken.
        activePetWrapper.addExp(toPlayer, 10);
        DebugEngine.get().handleDebugMessage(toPlayer, PetType.MEDIC_PET);

    }

    private double getProcChance(int level) {
        return (0.001) * level;
    }

}
