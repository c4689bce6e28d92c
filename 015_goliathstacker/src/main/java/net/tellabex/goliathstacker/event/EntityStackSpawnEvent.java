/*
 * Non-cancellable notification that a living entity has spawned into a stack. It records whether
 * the stack is new and how many were spawned. Listeners can only observe these values.
 */
package net.tellabex.goliathstacker.event;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityStackSpawnEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final LivingEntity livingEntity;
    private final boolean newStack;
    private final int spawnAmount;

    /**
     * The constructor argument amount is stored as spawnAmount. newStack comes before amount in
     * the parameter list.
     */
    public EntityStackSpawnEvent(LivingEntity livingEntity, boolean newStack, int amount) {
        this.livingEntity = livingEntity;
        this.spawnAmount = amount;
        this.newStack = newStack;
    }

    public LivingEntity getLivingEntity() {
        return livingEntity;
    }

    public boolean isNewStack() {
        return newStack;
    }

    public int getSpawnAmount() {
        return spawnAmount;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList(){ return HANDLERS; }
}
