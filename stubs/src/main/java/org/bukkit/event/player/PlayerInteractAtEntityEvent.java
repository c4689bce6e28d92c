package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's PlayerInteractAtEntityEvent: a player clicks a point of an entity (an armour stand).
 */
public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
    private static final HandlerList handlers = new HandlerList();
    /**
     * This stub has no getClickedPosition as Bukkit does, so nothing returns this vector.
     */
    private final Vector clickedPosition;

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, Vector clickedPosition) {
        super(who, clickedEntity);
        this.clickedPosition = clickedPosition;
    }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
