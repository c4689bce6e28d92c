/*
 * The kinds of island upgrade, each tracked by its own level.
 */
package net.tellabex.goliathskyblock.upgrade;

/**
 * The island upgrades; each level's cost and threshold are kept in UpgradeConf.
 */
public enum UpgradeType
{
    ISLAND_CHEST,
    ISLAND_SIZE,
    TEAM_SIZE,
    ORE_GENERATOR,
    EXP_BOOST,
    ;
}
