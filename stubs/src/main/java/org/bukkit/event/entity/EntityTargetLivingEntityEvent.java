package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's EntityTargetLivingEntityEvent: a mob targets a living entity.
 */
public class EntityTargetLivingEntityEvent extends EntityTargetEvent {
    private static final HandlerList handlers = new HandlerList();

    public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target, TargetReason reason) { super(entity, target, reason); }

    @Override
    public LivingEntity getTarget() { return (LivingEntity) super.getTarget(); }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
