/*
 * Cancellable event carrying a player, an entity type and a location. Listeners can only accept or
 * veto it, since every other field is final. Unlike SpawnerStackPlaceEvent, it identifies the mob
 * by EntityType rather than by an id string, and it carries no amount or custom-spawner flag.
 */
package net.tellabex.goliathstacker.event;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PreSpawnerStackPlaceEvent extends Event implements Cancellable {

    private static final HandlerList HANDLER_LIST = new HandlerList();
    private boolean cancelled = false;

    private final Player player;
    private final EntityType entityType;
    private final Location location;

    /**
     * Stores the three arguments as given, with no null or range checks on the player, type or
     * location.
     */
    public PreSpawnerStackPlaceEvent(Player player, EntityType entityType, Location location) {
        this.player = player;
        this.entityType = entityType;
        this.location = location;
    }

    public Player getPlayer() {
        return player;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList(){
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
}
