/*
 * Cancellable event linking a spawner block, the SpawnerStack it belongs to, the living entity
 * being spawned and the number spawned. The spawner, stack and entity are fixed. Listeners may
 * change the spawned amount or cancel the event, and the cancel flag starts false.
 */
package net.tellabex.goliathstacker.event;

import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class SpawnerStackSpawnEvent extends Event implements Cancellable {

    private static final HandlerList HANDLER_LIST = new HandlerList();
    private boolean cancelled = false;

    private final SpawnerStack spawnerStack;
    private final LivingEntity livingEntity;
    private final CreatureSpawner creatureSpawner;
    /**
     * The only data field with a setter. setSpawnedAmount accepts any int, including zero or
     * negative, without checks.
     */
    private int spawnedAmount;

    public SpawnerStackSpawnEvent(CreatureSpawner creatureSpawner, SpawnerStack spawnerStack, LivingEntity livingEntity, int spawnedAmount) {
        this.creatureSpawner = creatureSpawner;
        this.spawnerStack = spawnerStack;
        this.livingEntity = livingEntity;
        this.spawnedAmount = spawnedAmount;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    /**
     * CreatureSpawner is a Bukkit BlockState. In Bukkit, changes made to a block state reach the
     * world only when its update method is called.
     */
    public CreatureSpawner getCreatureSpawner() {
        return creatureSpawner;
    }

    public SpawnerStack getSpawnerStack() {
        return spawnerStack;
    }

    public LivingEntity getLivingEntity() {
        return livingEntity;
    }

    public int getSpawnedAmount() {
        return spawnedAmount;
    }

    public void setSpawnedAmount(int spawnedAmount) {
        this.spawnedAmount = spawnedAmount;
    }

    public static HandlerList getHandlerList(){
        return HANDLER_LIST;
    }
}
