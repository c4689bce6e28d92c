package org.bukkit.event.entity;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's SpawnerSpawnEvent: a spawner spawns a mob; cancelled, the mob is not spawned.
 */
public class SpawnerSpawnEvent extends EntitySpawnEvent {
    private static final HandlerList handlers = new HandlerList();
    private final CreatureSpawner spawner;

    public SpawnerSpawnEvent(Entity spawnee, CreatureSpawner spawner) {
        super(spawnee);
        this.spawner = spawner;
    }

    public CreatureSpawner getSpawner() { return spawner; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
