/*
 * Handles a new ISLAND_CHEST tier by asking the island's chest for its inventory, which rebuilds
 * it at the new size from the stored items; the returned inventory itself is not used.
 */
package net.tellabex.goliathskyblock.upgrade.upgrades;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;
import net.tellabex.goliathskyblock.upgrade.IUpgradeHandler;

/**
 * A new ISLAND_CHEST tier gives the island chest the size of that tier (its stored items kept).
 */
public class IslandChestUpgrade implements IUpgradeHandler
{
    @Override
    public void onUpgrade(Island island, int tier)
    {
        IslandChest.get(island).getInventory();
    }
}
