package com.bgsoftware.superiorskyblock.api.events;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for SuperiorSkyblock2's IslandDisbandEvent: an island is being disbanded.
 */
public class IslandDisbandEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Stored without a getter in this stub, unlike SuperiorSkyblock2's event, which has
     * getPlayer().
     */
    private final SuperiorPlayer superiorPlayer;
    private final Island island;

    public IslandDisbandEvent(SuperiorPlayer superiorPlayer, Island island) {
        this.superiorPlayer = superiorPlayer;
        this.island = island;
    }

    public Island getIsland() { return island; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
