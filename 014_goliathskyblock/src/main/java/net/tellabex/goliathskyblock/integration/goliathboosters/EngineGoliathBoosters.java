/*
 * Makes the island EXP upgrade act as an experience booster. Both handlers read the island's
 * EXP_BOOST tier, look up that tier's multiplier threshold, and turn it into a whole percent. The
 * display handler lists that percent as an island booster. The apply handler adds the same percent
 * to the boost actually granted. Because both compute it the same way, what is shown matches what
 * is given.
 */
package net.tellabex.goliathskyblock.integration.goliathboosters;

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

public class EngineGoliathBoosters extends Engine
{
    private static final EngineGoliathBoosters instance = new EngineGoliathBoosters();

    public static EngineGoliathBoosters get()
    {
        return instance;
    }

    @EventHandler
    public void onExpDisplay(BoosterDisplayEvent event)
    {
        // Only the experience booster type is affected.
        if (event.getBoosterType() != BoosterType.EXP) return;

        Player player = event.getPlayer();

        APlayer aPlayer = APlayer.get(player);

        if (!aPlayer.hasIsland()) return;

        Island island = aPlayer.getIsland();
        // Skips a null island, or one for which isNone holds, since neither has an upgrade tier to
        // read.
        if (island == null || island.isNone()) return;

        int upgradeLevel = island.getUpgradeLevel(UpgradeType.EXP_BOOST);
        double multiplier = UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, upgradeLevel).doubleValue();
        if (multiplier <= 0) return;
        // Converts the multiplier to extra percent, truncating. For example 1.5 gives 50 and 1.25
        // gives 25, while 1.009 gives 0 and is skipped by the next check. A multiplier of 1 or
        // less adds nothing.
        int percent = (int) ((multiplier - 1) * 100);
        if (percent <= 0) return;

        // This only adds the entry to the displayed list; the real boost is applied in onExpBoost.
        event.getActiveBoosters().add(new BoosterWrapper("Island Exp Upgrade", BoosterType.EXP, BoosterTarget.ISLAND, percent, Long.MAX_VALUE));
    }

    @EventHandler
    public void onExpBoost(BoosterApplyEvent event)
    {
        if (event.getBoosterType() != BoosterType.EXP) return;

        Player player = event.getPlayer();
        // Without a player there is no island to read.
        if (player == null) return;

        APlayer aPlayer = APlayer.get(player);

        if (!aPlayer.hasIsland()) return;

        Island island = aPlayer.getIsland();
        if (island == null || island.isNone()) return;

        int upgradeLevel = island.getUpgradeLevel(UpgradeType.EXP_BOOST);
        double multiplier = UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, upgradeLevel).doubleValue();
        if (multiplier <= 0) return;
        int percent = (int) ((multiplier - 1) * 100);
        if (percent <= 0) return;

        // Adds the same percent that the display handler shows.
        event.addPercentBoost(percent);
    }
}
