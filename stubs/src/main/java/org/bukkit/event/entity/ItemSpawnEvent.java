package org.bukkit.event.entity;

import org.bukkit.entity.Item;

/**
 * Stand-in for Bukkit's ItemSpawnEvent: an item is dropped into the world; cancelled, it is removed.
 */
public class ItemSpawnEvent extends EntitySpawnEvent {

    public ItemSpawnEvent(Item spawnee) { super(spawnee); }

    @Override
    public Item getEntity() { return (Item) entity; }
}
