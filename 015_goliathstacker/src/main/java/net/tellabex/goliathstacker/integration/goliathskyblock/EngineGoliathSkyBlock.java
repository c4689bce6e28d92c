/*
 * Handles two GoliathSkyBlock events. Island valuation multiplies a spawner's worth by its stack
 * size. Island deletion detaches the island's spawner record and, if spawner logs are enabled,
 * deletes its logs. Both look up the island's IslandSpawners record and do nothing when it is
 * absent.
 */
package net.tellabex.goliathstacker.integration.goliathskyblock;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandDeleteEvent;
import net.tellabex.goliathskyblock.events.IslandValueSpawnerEvent;
import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.event.EventHandler;

public class EngineGoliathSkyBlock extends Engine {

    private final static EngineGoliathSkyBlock instance = new EngineGoliathSkyBlock();

    public static EngineGoliathSkyBlock get() {
        return instance;
    }

    /**
     * Without this, a stacked spawner would count only once toward island value.
     */
    @EventHandler
    protected void onValue(IslandValueSpawnerEvent event) {
        CreatureSpawner creatureSpawner = event.getCreatureSpawner();
        Island island = event.getIsland();

        // Null or "none" islands have no spawner record to consult.
        if (island == null || island.isNone())
            return;

        IslandSpawners islandSpawners = IslandSpawners.get(island, false);
        if (islandSpawners == null)
            return;

        // A spawner with no stack at its location keeps its original value.
        SpawnerStack spawnerStack = islandSpawners.getSpawnerStack(creatureSpawner.getLocation());
        if (spawnerStack == null)
            return;

        // Example: a base value of 10 with 5 stacked spawners becomes 50.
        event.setValue(event.getValue() * spawnerStack.getStacked());
    }

    @EventHandler
    protected void onDelete(IslandDeleteEvent event) {
        Island island = event.getIsland();

        // Islands with no spawner record need no cleanup.
        IslandSpawners islandSpawners = IslandSpawners.get(island, false);
        if (islandSpawners == null)
            return;

        islandSpawners.detach();

        if (!GoliathStacker.get().isSpawnerLogsEnabled())
            return;

        // Logs are keyed by the island id, the same form GoliathSkyBlockCore returns.
        SpawnerBlockLogDatabase.get().deleteLogs(island.getId());
    }

}
