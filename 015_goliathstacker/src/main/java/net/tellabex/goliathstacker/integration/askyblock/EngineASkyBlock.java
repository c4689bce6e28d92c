/*
 * Listens for ASkyBlock's island pre-delete event and, for an island with tracked spawners,
 * detaches that spawner record. When spawner logs are enabled, it also deletes the island's logs.
 */
package net.tellabex.goliathstacker.integration.askyblock;

import com.massivecraft.massivecore.Engine;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandPreDeleteEvent;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.entity.IslandSpawners;

import org.bukkit.event.EventHandler;

public class EngineASkyBlock extends Engine {

    private final static EngineASkyBlock instance = new EngineASkyBlock();

    public static EngineASkyBlock get() {
        return instance;
    }

    @EventHandler
    protected void onDelete(IslandPreDeleteEvent event) {
        Island island = event.getIsland();

        // Islands with no IslandSpawners record are skipped entirely.
        IslandSpawners islandSpawners = IslandSpawners.get(island, false);
        if (islandSpawners == null)
            return;

        islandSpawners.detach();

        if (!GoliathStacker.get().isSpawnerLogsEnabled())
            return;

        // Logs are keyed by the owner UUID string, the id form ASkyBlockCore uses.
        SpawnerBlockLogDatabase.get().deleteLogs(island.getOwner().toString());
    }

}
