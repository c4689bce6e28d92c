package me.minebuilders.clearlag.events;

import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for ClearLag's EntityRemoveEvent: fired when ClearLag is about to remove entities from a world.
 */
public class EntityRemoveEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final List<Entity> entities;
    private final World world;

    public EntityRemoveEvent(List<Entity> entities, World world) {
        this.entities = entities;
        this.world = world;
    }

    public List<Entity> getEntityList() { return entities; }

    public World getWorld() { return world; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
