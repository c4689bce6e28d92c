/*
 * Adds a cancelled flag to IslandEvent, starting false, which Bukkit's Cancellable contract lets
 * listeners set and the caller read once the event has run.
 */
package net.tellabex.goliathskyblock.events.base;

import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.event.Cancellable;

/**
 * An island event that listeners may cancel.
 */
public abstract class CancellableIslandEvent extends IslandEvent implements Cancellable
{
    private boolean cancelled = false;

    public CancellableIslandEvent(Island island)
    {
        super(island);
    }

    @Override
    public boolean isCancelled()
    {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
