/*
 * Applies a new ISLAND_SIZE tier. The tier's threshold becomes the island's protection range. The
 * island's world handler then refreshes, and every player on the island is sent a border. The
 * island is finally marked changed so the new range is saved.
 */
package net.tellabex.goliathskyblock.upgrade.upgrades;

import net.tellabex.goliathskyblock.engine.BorderEngine;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.upgrade.IUpgradeHandler;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.entity.Player;

/**
 * A new ISLAND_SIZE tier sets the island's protection range to that tier's threshold, then refreshes the island's
 * chunks and the border of the players on it.
 */
public class IslandSizeUpgrade implements IUpgradeHandler
{
    @Override
    public void onUpgrade(Island island, int tier)
    {
        island.setProtectionRange(UpgradeEngine.get().getThresholdAtTier(UpgradeType.ISLAND_SIZE, tier).intValue());
        island.getIslandWorldHandler().refresh();
        for (Player player : GridEngine.get().getPlayersOnIsland(island))
        {
            BorderEngine.get().sendWorldBorder(player, island);
        }
        island.changed();
    }
}
