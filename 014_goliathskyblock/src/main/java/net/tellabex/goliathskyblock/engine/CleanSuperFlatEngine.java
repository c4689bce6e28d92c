package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;

import java.util.Objects;
import java.util.logging.Level;

import net.tellabex.goliathskyblock.GoliathSkyBlock;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Regenerates chunks in the island world that were generated as superflat.
 */
public class CleanSuperFlatEngine extends Engine {
    private static CleanSuperFlatEngine instance = new CleanSuperFlatEngine();

    public static CleanSuperFlatEngine get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChunkLoad(ChunkLoadEvent e) {
        // Loads in other worlds, or before the island world is set, are ignored.
        if (Objects.isNull(GoliathSkyBlock.getIslandWorld()) || !(e.getWorld() == GoliathSkyBlock.getIslandWorld())) {
            return;
        }
        // Bedrock at the chunk origin marks a superflat-generated chunk
        Block source = e.getChunk().getBlock(0, 0, 0);
        if (source.getType().equals(Material.BEDROCK)) {
            e.getWorld().regenerateChunk(e.getChunk().getX(), e.getChunk().getZ());
            // Block coordinates are chunk coordinates times 16. For example, chunk (-2, 3) logs
            // -32,48.
            GoliathSkyBlock.get().log(Level.WARNING, "Regenerating superflat chunk at " + (e.getChunk().getX() * 16) + "," + (e.getChunk().getZ() * 16));
        }
    }
}
