package com.bgsoftware.superiorskyblock.api.events;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for SuperiorSkyblock2's IslandTransferEvent: an island's leadership is handed from its owner to another
 * player (fired before the island changes owner).
 */
public class IslandTransferEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Island island;
    /**
     * Stored without a getter in this stub; SuperiorSkyblock2's event gives it through
     * getOldOwner().
     */
    private final SuperiorPlayer oldOwner;
    private final SuperiorPlayer newOwner;
    private boolean cancelled;

    public IslandTransferEvent(Island island, SuperiorPlayer oldOwner, SuperiorPlayer newOwner) {
        this.island = island;
        this.oldOwner = oldOwner;
        this.newOwner = newOwner;
    }

    public Island getIsland() { return island; }

    public SuperiorPlayer getNewOwner() { return newOwner; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
