/*
 * Passes this plugin's spawner stack place and break events on to the SuperiorSkyblock2 island at
 * the event's location, and keeps per-island spawner records and spawner logs in step when an
 * island is disbanded or changes owner. All four handlers run at MONITOR priority with
 * ignoreCancelled, so they only see outcomes that earlier listeners let through. The shared state
 * is held by IslandSpawners and SpawnerBlockLogDatabase. The log database is touched only while
 * spawner logs are enabled, after the record itself has been updated.
 */
package net.tellabex.goliathstacker.integration.superiorskyblock2;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.events.IslandDisbandEvent;
import com.bgsoftware.superiorskyblock.api.events.IslandTransferEvent;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.event.SpawnerStackBreakEvent;
import net.tellabex.goliathstacker.event.SpawnerStackPlaceEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class EngineSuperiorSkyBlock2 extends Engine {

    /**
     * Eagerly created singleton; IntegrationSuperiorSkyBlock2.getEngine returns this instance, so
     * all registration goes through it.
     */
    private static final EngineSuperiorSkyBlock2 instance = new EngineSuperiorSkyBlock2();

    public static EngineSuperiorSkyBlock2 get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlace(SpawnerStackPlaceEvent event) {
        Island island = SuperiorSkyblockAPI.getIslandAt(event.getLocation());
        if (island == null) return;
        // The island is told about the placement two server ticks later rather than at once as in
        // onBreak, and the block is read from the location when the task runs, not when the event
        // fires.
        Bukkit.getScheduler().runTaskLater(GoliathStacker.get(), () ->
                    island.handleBlockPlace(event.getLocation().getBlock(), event.getPlacedAmount()),
                2);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(SpawnerStackBreakEvent event) {
        Island island = SuperiorSkyblockAPI.getIslandAt(event.getLocation());
        if (island == null) return;
        island.handleBlockBreak(event.getLocation().getBlock(), event.getBrokenAmount());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDelete(IslandDisbandEvent event) {
        Island island = event.getIsland();
        // Looked up with false and null-checked, unlike the true lookup in onTransfer; a null
        // result means the island has no spawner record, so nothing is detached and no logs are
        // deleted.
        IslandSpawners islandSpawners = IslandSpawners.get(island, false);
        if (islandSpawners == null) return;
        islandSpawners.detach();
        if (!GoliathStacker.get().isSpawnerLogsEnabled()) return;
        // Logs are keyed by the owner's UUID string, the same id that
        // SuperiorSkyBlockCore.fixIslandId produces.
        SpawnerBlockLogDatabase.get().deleteLogs(island.getOwner().getUniqueId().toString());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onTransfer(IslandTransferEvent event) {
        Island island = event.getIsland();
        IslandSpawners oldSpawners = IslandSpawners.get(island, false);
        if (oldSpawners == null) return;
        // The new owner's record is fetched with true and used without a null check; the old
        // record's contents move into it, and then the logs move from the old id to the new one.
        IslandSpawners newSpawners = IslandSpawners.get(event.getNewOwner().getUniqueId().toString(), true);
        oldSpawners.transferTo(newSpawners);
        if (!GoliathStacker.get().isSpawnerLogsEnabled()) return;
        SpawnerBlockLogDatabase.get().transferLogs(oldSpawners.getId(), newSpawners.getId());
    }

}
