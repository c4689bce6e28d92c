package net.tellabex.goliathstacker.api;

import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Eagerly created singleton for other plugins to look up spawner stacks.
 */
public class GoliathStackerAPI {
    private final static GoliathStackerAPI instance = new GoliathStackerAPI();

    public static GoliathStackerAPI get() {
        return instance;
    }

    /**
     * Returns the spawner type at a location
     *
     * @param location The location to lookup
     * @return The entity type, null if no spawner
     */
    public EntityType getSpawnerType(Location location) {
        // Either lookup can miss: there may be no island entry or no stack at the location. Each
        // miss returns null instead of throwing.
        IslandSpawners islandSpawners = IslandSpawners.get(location, false);

        if (islandSpawners == null) return null;

        SpawnerStack spawnerStack = islandSpawners.getSpawnerStack(location);

        if (spawnerStack == null) return null;

        return spawnerStack.getEntityType();
    }

    /**
     * Returns the amount of stacked spawners at 1 location
     *
     * @param location The location to lookup
     * @return The amount of stacked spawners, -1 if no spawner
     */
    public int getSpawnerAmount(Location location) {
        // -1 is the sentinel for "no spawner", so it never collides with a real stack count.
        IslandSpawners islandSpawners = IslandSpawners.get(location, false);

        if (islandSpawners == null) return -1;

        SpawnerStack spawnerStack = islandSpawners.getSpawnerStack(location);

        if (spawnerStack == null) return -1;

        return spawnerStack.getStacked();
    }
}
