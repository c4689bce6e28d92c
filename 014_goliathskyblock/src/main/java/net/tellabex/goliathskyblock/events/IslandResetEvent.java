/*
 * Bukkit event carrying the island being reset, together with the player and the location passed
 * in at construction, all exposed read-only. Its static HandlerList is returned by both
 * getHandlers and the static getHandlerList that Bukkit uses when registering listeners.
 */
package net.tellabex.goliathskyblock.events;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.IslandEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class IslandResetEvent extends IslandEvent
{

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Location location;
    private final Player player;

    /**
     * The oldLocation argument is what getLocation later returns.
     */
    public IslandResetEvent(Player player, Location oldLocation, Island island)
    {
        super(island);
        this.player = player;
        this.location = oldLocation;
    }

    public Player getPlayer()
    {
        return player;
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
