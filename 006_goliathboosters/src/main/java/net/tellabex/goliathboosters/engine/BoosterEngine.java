/*
 * Computes the effective boost percentage for a booster type by adding the active totals from
 * separate sources and then letting listeners adjust the sum. The player overload adds personal,
 * global and island totals, while the location overload adds only global and island totals. Each
 * result is the percent read back from a fired BoosterApplyEvent rather than the raw sum.
 */
package net.tellabex.goliathboosters.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.EventUtil;

import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.IslandBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.event.BoosterApplyEvent;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class BoosterEngine extends Engine {

    private static final BoosterEngine instance = new BoosterEngine();

    public static BoosterEngine get() {
        return instance;
    }

    /**
     * Calculate total boost from all available booster sources for a given player and booster type
     */
    public int getCombinedTotalBoost(Player player, BoosterType boosterType) {
        PlayerBoosters playerBoosters = PlayerBoosters.get(player);
        GlobalBoosters globalBoosters = GlobalBoosters.get();
        // The island boosters may be null, and that case counts as zero below.
        IslandBoosters islandBoosters = playerBoosters.getIslandBoosters(false);

        int personalBoost = playerBoosters.getTotalBooster(boosterType);
        int globalBoost = globalBoosters.getTotalBooster(boosterType);
        int islandBoost = islandBoosters == null ? 0 : islandBoosters.getTotalBooster(boosterType);
        int currentTotalBoost = personalBoost + globalBoost + islandBoost;

        BoosterApplyEvent boosterApplyEvent = new BoosterApplyEvent(player, boosterType, currentTotalBoost);
        EventUtil.callEvent(boosterApplyEvent);

        // Listeners may change the percent on the event, so the result can differ from the sum;
        // for example, 10 personal plus 5 global plus 0 island gives 15 unless a listener alters
        // it.
        return boosterApplyEvent.getPercentBoost();
    }

    /**
     * Calculate the boost for a given location and booster type
     */
    public int getCombinedTotalBoost(Location location, BoosterType boosterType) {
        GlobalBoosters globalBoosters = GlobalBoosters.get();
        IslandBoosters boosterIsland = IslandBoosters.get(location, false);

        int globalBoost = globalBoosters.getTotalBooster(boosterType);
        int islandBoost = boosterIsland == null ? 0 : boosterIsland.getTotalBooster(boosterType);

        int currentTotalBoost = globalBoost + islandBoost;

        // A location lookup has no player, so the event is built with null for the player and
        // carries the location instead.
        BoosterApplyEvent boosterApplyEvent = new BoosterApplyEvent(null, location, boosterType, currentTotalBoost);
        EventUtil.callEvent(boosterApplyEvent);

        return boosterApplyEvent.getPercentBoost();
    }


}
