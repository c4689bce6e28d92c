/*
 * Raises the experience dropped when a player kills a stacked entity by the killer's combined EXP
 * booster percentage.
 */
package net.tellabex.goliathboosters.integration.goliathstacker;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class EngineGoliathStacker extends Engine {

    private static final EngineGoliathStacker instance = new EngineGoliathStacker();
    public static EngineGoliathStacker get() { return instance; }

    /**
     * MONITOR priority runs after the other listeners have set the experience, and ignoreCancelled
     * skips cancelled drops.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onStackKill(EntityStackDropItemsEvent event) {
        LivingEntity livingEntity = event.getLivingEntity();
        // Deaths without a player killer get no boost.
        if (livingEntity.getKiller() == null) return;

        Player player = livingEntity.getKiller();
        int totalBoost = BoosterEngine.get().getCombinedTotalBoost(player, BoosterType.EXP);

        double currentExpToDrop = event.getExpToDrop();
        if (totalBoost <= 0) return;
        // Adds the percentage on top of the current value: 40 experience with a total of 25
        // becomes 40 + 40 × 0.01 × 25 = 50.
        event.setExpToDrop(currentExpToDrop + (currentExpToDrop * 0.01D * totalBoost));
    }

}
