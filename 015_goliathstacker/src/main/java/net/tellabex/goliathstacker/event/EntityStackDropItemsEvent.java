/*
 * Cancellable event holding what a stacked entity's death will drop. It carries the custom drop
 * list, an experience amount and a mobs-killed count, all of which listeners may change, along
 * with the death reason as defined in EntityStackDeathEvent. The living entity and the reason are
 * fixed. The drop list is shared with whoever built the event, so edits made by listeners are
 * visible to that caller.
 */
package net.tellabex.goliathstacker.event;

import java.util.List;

import net.tellabex.goliathstacker.objects.CustomDrop;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityStackDropItemsEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled = false;

    /**
     * Stores the caller's list reference rather than a copy. getCustomDrops and the add, remove
     * and clear methods all act on that same list. If the caller passes an unmodifiable list,
     * those edits throw UnsupportedOperationException.
     */
    private final List<CustomDrop> customDrops;
    private final EntityStackDeathEvent.DeathReason deathReason;
    private final LivingEntity livingEntity;
    /**
     * Non-final, so listeners can change it through setMobsKilled. No range is enforced, so zero
     * or negative values are stored as given.
     */
    private int mobsKilled;
    /**
     * Held as a double and also settable. Any value, including negative, is stored without checks.
     */
    private double expToDrop;

    public EntityStackDropItemsEvent(LivingEntity livingEntity, double expToDrop, List<CustomDrop> customDrops, int mobsKilled, EntityStackDeathEvent.DeathReason deathReason) {
        this.livingEntity = livingEntity;
        this.deathReason = deathReason;
        this.customDrops = customDrops;
        this.mobsKilled = mobsKilled;
        this.expToDrop = expToDrop;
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

    public void setMobsKilled(int mobsKilled) {
        this.mobsKilled = mobsKilled;
    }

    public LivingEntity getLivingEntity() {
        return livingEntity;
    }

    public List<CustomDrop> getCustomDrops() {
        return customDrops;
    }

    public double getExpToDrop() {
        return expToDrop;
    }

    public void setExpToDrop(double expToDrop) {
        this.expToDrop = expToDrop;
    }

    public void addCustomDrop(CustomDrop customDrop){
        customDrops.add(customDrop);
    }

    /**
     * List.remove removes only the first element equal to the argument by equals, and does nothing
     * if no element matches.
     */
    public void removeCustomDrop(CustomDrop customDrop){
        customDrops.remove(customDrop);
    }

    public void clearCustomDrops(){
        customDrops.clear();
    }

    public EntityStackDeathEvent.DeathReason getDeathReason() {
        return deathReason;
    }

    public static HandlerList getHandlerList(){ return HANDLERS; }
}
