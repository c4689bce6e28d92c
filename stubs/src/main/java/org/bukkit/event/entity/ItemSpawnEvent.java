package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's ItemSpawnEvent: an item is dropped into the world; cancelled, it is removed.
 */
public class ItemSpawnEvent extends EntitySpawnEvent {
    private static final HandlerList handlers = new HandlerList();

    public ItemSpawnEvent(Item spawnee) { super(spawnee); }

    @Override
    public Item getEntity() { return (Item) entity; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
