/*
 * Cancellable Bukkit event describing the death of a stacked entity. It carries the entity, how
 * many mobs died, an entity id string, a death reason, a kill-all flag and the killing player.
 * Every field except the cancel flag is final, so listeners can read the details but can only
 * change whether the event is cancelled. The static handler list is shared by all instances.
 */
package net.tellabex.goliathstacker.event;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityStackDeathEvent extends Event implements Cancellable {

    /**
     * One list per class. It is returned by both getHandlers and the static getHandlerList, which
     * Bukkit looks up by reflection when listeners are registered.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled = false;

    private final int mobsKilled;
    private final String entityId;
    private final Entity entity;
    private final DeathReason deathReason;
    private final boolean killAll;
    private final Player killer;

    /**
     * The parameter order differs from the field declaration order, so callers must pass killAll
     * before mobsKilled.
     */
    public EntityStackDeathEvent(Entity entity, boolean killAll, int mobsKilled, String entityId, DeathReason deathReason, Player killer) {
        this.entity = entity;
        this.entityId = entityId;
        this.mobsKilled = mobsKilled;
        this.killAll = killAll;
        this.deathReason = deathReason;
        this.killer = killer;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    public int getMobsKilled() {
        return mobsKilled;
    }

    /**
     * Returns the Entity given to the constructor, typed only as Entity, with nothing checking
     * that it is a living entity.
     */
    public Entity getLivingEntity() {
        return entity;
    }

    public String getEntityId() {
        return entityId;
    }

    public boolean isKillAll() {
        return killAll;
    }

    public DeathReason getDeathReason() {
        return deathReason;
    }

    public Player getKiller(){
        return killer;
    }

    public static HandlerList getHandlerList(){ return HANDLERS; }

    /**
     * The kill-all flag and the KILL_ALL reason are separate constructor arguments, and nothing
     * keeps them consistent with each other.
     */
    public enum DeathReason{
        KILL_ALL,
        PLAYER_KILLED,
        FALL_DAMAGE,
        OTHER
    }
}
