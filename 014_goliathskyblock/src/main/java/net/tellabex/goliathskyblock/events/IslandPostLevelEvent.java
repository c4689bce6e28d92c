/*
 * Event carrying an island and a level number held as a long, built on CancellableIslandEvent
 * rather than the plain IslandEvent base the other island events use. Its static HandlerList is
 * shared by every instance.
 */
package net.tellabex.goliathskyblock.events;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.CancellableIslandEvent;

import org.bukkit.event.HandlerList;

public class IslandPostLevelEvent extends CancellableIslandEvent
{

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final long level;

    public IslandPostLevelEvent(Island island, long level)
    {
        super(island);
        this.level = level;
    }

    public long getLevel()
    {
        return level;
    }

    @Override
    public HandlerList getHandlers()
    {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList()
    {
        return HANDLER_LIST;
    }
}
