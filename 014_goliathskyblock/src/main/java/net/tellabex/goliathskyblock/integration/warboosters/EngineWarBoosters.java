/*
 * Adds the island experience upgrade to the booster plugin's EXP boosts. Both handlers read the
 * island's EXP_BOOST tier, look up that tier's threshold as a multiplier and turn it into a whole
 * percent. onExpDisplay lists the result as an island booster, and onExpBoost adds the same
 * percent to the boost being applied. The two use the same checks and arithmetic, so the listed
 * and applied percent agree.
 */
package net.tellabex.goliathskyblock.integration.warboosters;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterApplyEvent;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class EngineWarBoosters extends Engine {
    private static EngineWarBoosters instance = new EngineWarBoosters();
    public static EngineWarBoosters get() { return instance; }

    @EventHandler
    public void onExpDisplay(BoosterDisplayEvent event) {
        // Check if experience upgrade booster
        if (event.getBoosterType() != BoosterType.EXP) return;

        Player player = event.getPlayer();
        APlayer aPlayer = APlayer.get(player);
        if (!aPlayer.hasIsland()) return;

        Island island = aPlayer.getIsland();
        // Besides hasIsland, a null island or one marked as none is treated as having no island.
        if (island == null || island.isNone()) return;

        // Get upgrade and avoid bypassing the experience boost if not enabled
        // Calculate the boosters percentage and add the boost.
        int upgradeLevel = island.getUpgradeLevel(UpgradeType.EXP_BOOST);
        double multiplier = UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, upgradeLevel).doubleValue();
        // A zero or negative threshold adds no booster.
        if (multiplier <= 0.0d) return;

        // For example, a multiplier of 1.25 gives (1.25 - 1) * 100 = 25 percent. The cast drops
        // the fraction, so 1.004 gives 0, which is then skipped.
        int percent = (int) ((multiplier - 1) * 100);
        if (percent <= 0) return;

        event.getActiveBoosters().add(new BoosterWrapper("Island Exp Upgrade", BoosterType.EXP, BoosterTarget.ISLAND, percent, Long.MAX_VALUE));
    }

    @EventHandler
    public void onExpBoost(BoosterApplyEvent event) {
        // Check if experience upgrade booster
        if (event.getBoosterType() != BoosterType.EXP) return;

        Player player = event.getPlayer();
        // Unlike the display handler, this handler returns early when the event carries no player.
        if (player == null) return;

        APlayer aPlayer = APlayer.get(player);
        if (!aPlayer.hasIsland()) return;

        Island island = aPlayer.getIsland();
        if (island == null || island.isNone()) return;

        // Get upgrade and avoid bypassing the experience boost if not enabled
        // Calculate the boosters percentage and add the boost.
        int upgradeLevel = island.getUpgradeLevel(UpgradeType.EXP_BOOST);
        double multiplier = UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, upgradeLevel).doubleValue();
        if (multiplier <= 0.0D) return;

        int percent = (int) ((multiplier - 1) * 100);
        if (percent <= 0) return;

        // Adds the same percent the display shows, for example 25 for a multiplier of 1.25.
        event.addPercentBoost(percent);
    }
}
