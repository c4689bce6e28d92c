/*
 * Cancellable event raised with the island, the player, a reason and a destination. Unlike the
 * other fields, the location can be replaced by listeners. A change only takes effect where
 * getLocation is read after the event has run. Bukkit finds its listeners through the static
 * HandlerList.
 */
package net.tellabex.goliathskyblock.events;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.CancellableIslandEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Fired before a player is teleported to an island; listeners may cancel it or change the destination.
 */
public class IslandPreTeleportEvent extends CancellableIslandEvent
{
    private static final HandlerList HANDLER_LIST = new HandlerList();

    public enum Reason
    {
        /**
         * HOME is the only reason.
         */
        HOME,
        ;
    }

    private final Player player;
    private final Reason reason;
    /**
     * Not final, because setLocation replaces it; a null passed there is stored as is.
     */
    private Location location;

    public IslandPreTeleportEvent(Island island, Player player, Reason reason, Location location)
    {
        super(island);
        this.player = player;
        this.reason = reason;
        this.location = location;
    }

    public Player getPlayer()
    {
        return this.player;
    }

    public Reason getReason()
    {
        return this.reason;
    }

    public Location getLocation()
    {
        return this.location;
    }

    public void setLocation(Location location)
    {
        this.location = location;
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
