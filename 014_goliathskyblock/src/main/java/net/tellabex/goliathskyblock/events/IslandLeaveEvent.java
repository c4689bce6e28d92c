/*
 * Cancellable event carrying the leaving player's id, an owner id and the island. Its static
 * HandlerList is shared by getHandlers and by getHandlerList, which Bukkit needs on each event
 * class to register listeners.
 */
package net.tellabex.goliathskyblock.events;

import java.util.UUID;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.CancellableIslandEvent;

import org.bukkit.event.HandlerList;

/**
 * Fired before a player leaves an island; cancelling it stops the leave.
 */
public class IslandLeaveEvent extends CancellableIslandEvent
{
    /**
     * One list for every instance of this class, separate from the join event's list, so a
     * listener for one never receives the other.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final UUID player;
    private final UUID owner;

    public IslandLeaveEvent(UUID player, UUID owner, Island island)
    {
        super(island);
        this.player = player;
        this.owner = owner;
    }

    public UUID getPlayer()
    {
        return this.player;
    }

    public UUID getOwner()
    {
        return this.owner;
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
