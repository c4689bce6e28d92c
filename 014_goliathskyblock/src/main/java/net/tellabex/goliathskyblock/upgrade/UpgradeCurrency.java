/*
 * The four kinds of payment an upgrade level can be priced in.
 */
package net.tellabex.goliathskyblock.upgrade;

/**
 * What an upgrade level is paid with.
 */
public enum UpgradeCurrency
{
    MONEY,
    EXP,
    POINTS,
    TOKENS,
    ;
}
