/*
 * Listener that keeps portal holograms in step with chunks and islands: on chunk load it creates
 * holograms for the island's portals whose center lies in that chunk, and on unload it deletes
 * them. On island deletion it deletes every hologram of the island's portals and detaches the
 * island's record from its collection.
 */
package net.elmedor.unitysellportals.engine;

import com.massivecraft.massivecore.Engine;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandDeleteEvent;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class EnginePortalLoad extends Engine {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static final EnginePortalLoad instance = new EnginePortalLoad();

    public static EnginePortalLoad get() {
        return instance;
    }

    // -------------------------------------------- //
    // LISTENER
    // -------------------------------------------- //

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onLoad(ChunkLoadEvent event) {
        Chunk chunk = event.getChunk();
        // Shifting a chunk coordinate left by 4 multiplies it by 16, giving the chunk's corner
        // block, e.g. chunk x 3 gives block x 48; only the island found at that corner is checked.
        Island island = GridEngine.get().getIslandAt(new Location(chunk.getWorld(), chunk.getX() << 4, 0, chunk.getZ() << 4));

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        islandPortals.getActivePortals().forEach(activePortalWrapper -> {
            Location location = activePortalWrapper.getCenterLoc();

            // Only the portal's center decides the chunk, so a portal whose center lies in a
            // neighbouring chunk is left alone here.
            if(location.getChunk().equals(chunk)) activePortalWrapper.initHologram();
        });
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onUnload(ChunkUnloadEvent event) {
        Chunk chunk = event.getChunk();
        // The island is found at the chunk's corner block, the same way as on load.
        Island island = GridEngine.get().getIslandAt(new Location(chunk.getWorld(), chunk.getX() << 4, 0, chunk.getZ() << 4));

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        islandPortals.getActivePortals().forEach(activePortalWrapper -> {
            Location location = activePortalWrapper.getCenterLoc();

            // Only holograms of portals centered in the unloading chunk are deleted.
            if(location.getChunk().equals(chunk)) activePortalWrapper.deleteHologram();
        });
    }

    @EventHandler
    public void onIslandDelete(final IslandDeleteEvent event) {
        final Island island = event.getIsland();
        final IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        // Holograms are removed before detaching, while the record still lists its portals.
        islandPortals.getActivePortals().forEach(ActivePortalWrapper::deleteHologram);
        islandPortals.detach();
    }
}
