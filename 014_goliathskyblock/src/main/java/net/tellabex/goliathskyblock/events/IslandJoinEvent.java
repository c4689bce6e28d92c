/*
 * Cancellable event carrying the joining player's id, an owner id, the island and an alt flag.
 * Like every Bukkit event class it keeps one static HandlerList. getHandlers returns that list,
 * and so does the static getHandlerList that Bukkit looks up when listeners register.
 */
package net.tellabex.goliathskyblock.events;

import java.util.UUID;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.CancellableIslandEvent;

import org.bukkit.event.HandlerList;

/**
 * Fired before a player joins an island; cancelling it stops the join.
 */
public class IslandJoinEvent extends CancellableIslandEvent
{
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final UUID player;
    private final UUID owner;
    private final boolean alt;

    public IslandJoinEvent(UUID player, UUID owner, Island island)
    {
        // The three-argument form leaves alt false.
        this(player, owner, island, false);
    }

    public IslandJoinEvent(UUID player, UUID owner, Island island, boolean alt)
    {
        super(island);
        this.player = player;
        this.owner = owner;
        this.alt = alt;
    }

    public boolean isAlt()
    {
        return this.alt;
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
