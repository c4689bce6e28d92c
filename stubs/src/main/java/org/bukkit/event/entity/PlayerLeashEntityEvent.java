package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's PlayerLeashEntityEvent: a player leashes an entity.
 */
public class PlayerLeashEntityEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final Entity leashHolder;
    private final Player player;
    private boolean cancelled;

    public PlayerLeashEntityEvent(Entity entity, Entity leashHolder, Player player) {
        this.entity = entity;
        this.leashHolder = leashHolder;
        this.player = player;
    }

    public Entity getEntity() { return entity; }
    public Player getPlayer() { return player; }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
