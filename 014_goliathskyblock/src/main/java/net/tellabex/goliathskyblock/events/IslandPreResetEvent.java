/*
 * Event carrying an island and a player's UUID, with no Player object or location, unlike
 * IslandResetEvent. Its static HandlerList is returned by both getHandlers and getHandlerList, so
 * every instance shares one listener list.
 */
package net.tellabex.goliathskyblock.events;

import java.util.UUID;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.IslandEvent;

import org.bukkit.event.HandlerList;

public class IslandPreResetEvent extends IslandEvent
{

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final UUID playerUUID;

    public IslandPreResetEvent(UUID playerUUID, Island island)
    {
        super(island);
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID()
    {
        return playerUUID;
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
