package com.wasteofplastic.askyblock.events;

import java.util.UUID;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for ASkyBlock's IslandPreDeleteEvent: fired before a player's island is deleted.
 */
public class IslandPreDeleteEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final UUID playerUUID;
    private final Island island;

    public IslandPreDeleteEvent(UUID playerUUID, Island island) {
        this.playerUUID = playerUUID;
        this.island = island;
    }

    public Island getIsland() { return island; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
