/*
 * Collects island spawner records that changed, and on each world save marks every collected
 * record changed, then forgets them until they are added again.
 */
package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.store.Entity;

import java.util.HashSet;
import java.util.Set;

import net.tellabex.goliathstacker.entity.IslandSpawners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.world.WorldSaveEvent;

public class SpawnerChunkSaveEngine extends Engine
{
    private static final SpawnerChunkSaveEngine instance = new SpawnerChunkSaveEngine();
    public static SpawnerChunkSaveEngine get() { return instance; }

    /**
     * A set, so an island added several times between saves is marked only once.
     */
    private final Set<IslandSpawners> islandSpawners = new HashSet<>();

    @EventHandler
    public void onLoad(WorldSaveEvent event)
    {
        this.save();
    }

    public void save()
    {
        this.islandSpawners.forEach(Entity::changed);
        this.islandSpawners.clear();
    }

    public void add(IslandSpawners islandSpawners)
    {
        this.islandSpawners.add(islandSpawners);
    }

}
