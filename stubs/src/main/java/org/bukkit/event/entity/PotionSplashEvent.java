package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's PotionSplashEvent: a splash potion lands and whom it touches.
 */
public class PotionSplashEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Map<LivingEntity, Double> affectedEntities;
    private boolean cancelled;

    public PotionSplashEvent(ThrownPotion potion, Map<LivingEntity, Double> affectedEntities) {
        super(potion);
        this.affectedEntities = affectedEntities;
    }

    @Override
    public ThrownPotion getEntity() { return (ThrownPotion) entity; }
    public Collection<LivingEntity> getAffectedEntities() { return new ArrayList<>(affectedEntities.keySet()); }
    /**
     * Stores intensities above 1 as given, unlike Bukkit, which caps them at 1.0 and rejects a
     * null entity.
     */
    public void setIntensity(LivingEntity entity, double intensity) { if (intensity <= 0) affectedEntities.remove(entity); else affectedEntities.put(entity, intensity); }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
