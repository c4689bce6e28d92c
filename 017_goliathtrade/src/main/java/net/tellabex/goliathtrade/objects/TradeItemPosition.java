/*
 * Lets callers pick one of a logged trade's two item lists by name.
 */
package net.tellabex.goliathtrade.objects;

/**
 * Which side of a logged trade: PLAYER_ONE gives LogEntry.getItemsOne(), PLAYER_TWO getItemsTwo().
 */
public enum TradeItemPosition
{
    PLAYER_ONE,
    PLAYER_TWO
}
