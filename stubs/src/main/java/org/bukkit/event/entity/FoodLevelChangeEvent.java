package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's FoodLevelChangeEvent: a player's food level changes.
 */
public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private int foodLevel;
    private boolean cancelled;

    public FoodLevelChangeEvent(HumanEntity what, int foodLevel) {
        super(what);
        this.foodLevel = foodLevel;
    }

    public int getFoodLevel() { return foodLevel; }
    @Override
    public HumanEntity getEntity() { return (HumanEntity) entity; }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
