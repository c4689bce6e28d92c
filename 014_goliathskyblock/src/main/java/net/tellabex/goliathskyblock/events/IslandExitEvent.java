/*
 * Bukkit event for an island exit, carrying the island, a location and only the player's UUID
 * rather than a Player object. All three are fixed at construction. A single static HandlerList is
 * returned by both getHandlers and getHandlerList, as Bukkit's event registration requires.
 */
package net.tellabex.goliathskyblock.events;

import java.util.UUID;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.IslandEvent;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;

public class IslandExitEvent extends IslandEvent
{
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Location location;
    private final UUID uuid;

    public IslandExitEvent(UUID player, Island island, Location location)
    {
        super(island);
        this.uuid = player;
        this.location = location;
    }

    public UUID getUUID()
    {
        return this.uuid;
    }

    public Location getLocation()
    {
        return this.location;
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
