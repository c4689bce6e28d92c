/*
 * Callback run with the island and the tier it has just reached for one kind of upgrade.
 */
package net.tellabex.goliathskyblock.upgrade;

import net.tellabex.goliathskyblock.entity.Island;

/**
 * Applies an upgrade's effect when an island reaches a tier of it.
 */
public interface IUpgradeHandler
{
    void onUpgrade(Island island, int tier);
}
