/*
 * Gives a player whose active pet is the arcane type a chance to dodge a hit from another player
 * entirely. The chance grows with pet level. On a proc the damage event is cancelled, the pet
 * gains 10 exp and the activation is reported through DebugEngine.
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

public class ArcanePetEngine extends Engine {

    private static final ArcanePetEngine instance = new ArcanePetEngine();
    public static ArcanePetEngine get() { return instance; }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHeal(EntityDamageByEntityEvent event) {
        Entity from = event.getDamager();
        Entity to = event.getEntity();

        // Only direct player-on-player hits qualify. A projectile is itself the damager, so arrow
        // hits are skipped.
        if ((!(from instanceof Player)) || (!(to instanceof Player))) { return; }
        Player toPlayer = (Player) to;

        PPlayer pPlayer = PPlayer.get(toPlayer);
        ActivePetWrapper activePetWrapper = pPlayer.getActivePetWrapper();
        if (activePetWrapper == null) { return; }
        if (activePetWrapper.getPetType() != PetType.ARCANE_PET || !Conf.get().isPetTypeActive(PetType.ARCANE_PET)) { return; }

        // The dodge happens only when the roll is at or below the chance. Level 50 gives 0.05, so
        // about 5% of hits are dodged, and from level 1000 the chance reaches 1.
        if (ThreadLocalRandom.current().nextDouble() > getProcChance(activePetWrapper.getLevel())) { return; }
        event.setCancelled(true);

        activePetWrapper.addExp(toPlayer, 10);
        DebugEngine.get().handleDebugMessage(toPlayer, PetType.ARCANE_PET);
    }

    private double getProcChance(int level) {
        return (0.001) * level;
    }

}
