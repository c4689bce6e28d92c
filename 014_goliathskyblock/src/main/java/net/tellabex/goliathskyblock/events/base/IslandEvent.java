/*
 * Base for island events that stores the island given at construction and leaves getHandlers,
 * which Event declares abstract, to each subclass.
 */
package net.tellabex.goliathskyblock.events.base;

import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.event.Event;

/**
 * An event about one island; each subclass keeps its own HandlerList.
 */
public abstract class IslandEvent extends Event
{
    private final Island island;

    public IslandEvent(Island island)
    {
        this.island = island;
    }

    public Island getIsland()
    {
        return this.island;
    }
}
