/*
 * Changes the biome of each block column in an island's square area over repeated timer runs. A
 * cursor starts at the island's minimum X and Z and walks Z, then X, up to the minimum plus the
 * island distance. When it is done, it cancels the timer, logs completion and hands the tally to
 * the callback.
 */
package net.tellabex.goliathskyblock.tasks;

import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.util.CallbackTask;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.scheduler.BukkitTask;

public class ChangeIslandBiomeTask implements CallbackTask<Integer> {

    /**
     * The cursor persists between runs, so a run that stops early resumes at the next column.
     */
    private int xDone;
    private int zDone;
    private static final int SPEED = 100;

    private int chunksTransitioned = 0;
    private boolean inProgress = false;
    private BukkitTask bukkitTask;
    private Island island;
    private Biome biome;

    public ChangeIslandBiomeTask(Island island, Biome biome) {
        xDone = island.getMinX();
        zDone = island.getMinZ();

        this.biome = biome;
        this.island = island;
    }

    @Override
    public void beginCounting(Callback<Integer> callbackWhenComplete) {
        // log
        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), "Island biome change has begun transitioning the Island Biome to " + Txt.getNicedEnum(biome)));

        // start it
        World world = island.getCenter().getWorld();
        // No initial delay, then every 20 ticks until cancelled below.
        bukkitTask = Bukkit.getScheduler().runTaskTimer(GoliathSkyBlock.get(), () -> {
            if(inProgress) return; // do nothing if progress is going right now
            inProgress = true;

            int count = 0;
            // change the biome of every block column in the island area
            while(xDone < (island.getMinX() + island.getIslandDistance())) {
                while(zDone < (island.getMinZ() + island.getIslandDistance())) {
                    world.setBiome(xDone, zDone, biome);
                    zDone += 1;
                    chunksTransitioned++;
                    // count is tested before it increments, so the test stays false for counts 0
                    // to 100 and each run stops after its 102nd column.
                    if(count++ > SPEED) { // limit the columns changed per run
                        inProgress = false;
                        return;
                    }
                }
                // After a full Z row, Z resets and X advances; the tally gains one here too, so it
                // counts rows as well as columns.
                zDone = island.getMinZ();
                xDone += 1;
                chunksTransitioned++;
            }

            // stop it
            bukkitTask.cancel();

            // log complete
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), "Island biome change has been complete."));

            // call back complete
            callbackWhenComplete.call(chunksTransitioned);
        }, 0L, 20L);
    }
}
