package me.minebuilders.clearlag;

import java.util.ArrayList;
import java.util.List;

import me.minebuilders.clearlag.events.EntityRemoveEvent;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the ClearLag plug-in: a clearing pass over a world fires EntityRemoveEvent with the dropped items it
 * is about to remove, then removes those the listeners left in the list.
 */
public class Clearlag extends JavaPlugin {

    /** One removal pass over the world; returns how many entities were removed. */
    public int clear(World world) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Item) entities.add(entity);
        }
        EntityRemoveEvent event = new EntityRemoveEvent(entities, world);
        getServer().getPluginManager().callEvent(event);
        for (Entity entity : event.getEntityList()) entity.remove();
        return event.getEntityList().size();
    }
}
