/*
 * Queues the chunks of deleted islands and regenerates a limited number at a time. deleteIsland
 * stores, keyed by island, the chunks lying wholly inside its area. The once-a-second invoke
 * passes the configured limit to deleteChunks, which drains those sets and drops each island whose
 * set it finds empty.
 */
package net.tellabex.goliathskyblock.tasks;

import com.google.common.collect.Sets;
import com.massivecraft.massivecore.ModuloRepeatTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.util.Pair;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class DeleteIslandChunkTask extends ModuloRepeatTask
{

	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static DeleteIslandChunkTask instance = new DeleteIslandChunkTask();
	public static DeleteIslandChunkTask get() { return instance; }
	
	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //
	
	@Override
	public long getDelayMillis()
	{
		return TimeUnit.SECONDS.toMillis(1);
	}
	
	private Map<Island, Set<Pair<Integer, Integer>>> chunksToClear = new HashMap<>();

	@Override
	public void invoke(long now)
	{
		if (chunksToClear.isEmpty())
		{
			return;
		}
		deleteChunks(Conf.get().chunksToDeletePerSecond);
	}
	
	// -------------------------------------------- //
	// DELETION
	// -------------------------------------------- //
	// When an island is deleted, this task handles what chunks need to be deleted and the amount of chunks per second to delete
	
	public void deleteIsland(Island island, Player sender)
	{
		World world = island.getCenter().getWorld();
        String name = sender == null ? "Console" : sender.getName();
		// A missing world queues nothing and writes no log.
		if(world == null) return;
		
		// With minimum X 100 and distance 300, nearest16 gives 7 (112 is chunk 7's first block)
		// and 24 (399, its last block before 400), so the whole chunks span blocks 112 to 399.
		Pair<Integer, Integer> minWholeChunk = new Pair<>(nearest16(island.getMinX(), true), nearest16(island.getMinZ(), true));
		Pair<Integer, Integer> maxWholeChunk = new Pair<>(nearest16(island.getMinX() + Conf.get().islandDistance, false), nearest16(island.getMinZ() + Conf.get().islandDistance, false));

		// floor gives 6 and 25 for the same numbers; the filter below trims these to 7 through 24.
		Pair<Integer, Integer> minChunk = new Pair<>((int) Math.floor(island.getMinX() / 16.0), (int) Math.floor(island.getMinZ() / 16.0));
		Pair<Integer, Integer> maxChunk = new Pair<>((int) Math.floor((island.getMinX() + Conf.get().islandDistance) / 16.0), (int) Math.floor((island.getMinZ() + Conf.get().islandDistance) / 16.0));

		Set<Pair<Integer, Integer>> chunks = Sets.newHashSet();
		for (int i = minChunk.x; i <= maxChunk.x; i++)
		{
			for (int j = minChunk.z; j <= maxChunk.z; j++)
			{
				// only chunks lying wholly inside the island area
				if (i >= minWholeChunk.x && i <= maxWholeChunk.x && j >= minWholeChunk.z && j <= maxWholeChunk.z)
				{
					chunks.add(new Pair<>(i, j));
				}
			}
		}

		// set chunks
		chunksToClear.put(island, chunks);

        // log
        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), name + " has begun the deletion of the island."));
	}
	
	public boolean isIslandLocationPendingDelete(Location centerLoc)
	{
		// Matches by equals on the center location, not by island identity.
		return chunksToClear.keySet().stream().anyMatch(island -> island.getCenter().equals(centerLoc));
	}
	
	public boolean isIslandPendingDelete(Island island)
	{
		// Matches by island id, so a different Island object with the same id counts as pending.
		return chunksToClear.keySet().stream().anyMatch(island2 -> island.getId().equals(island2.getId()));
	}
	
	public int getPendingChunksToDelete()
	{
		return chunksToClear.values().stream().mapToInt(Set::size).sum();
	}
	
	// -------------------------------------------- //
	// UTILS
	// -------------------------------------------- //
	
	public void deleteChunks(int limit)
	{
		int deleted = 0;
		Iterator<Map.Entry<Island, Set<Pair<Integer, Integer>>>> iterator = chunksToClear.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry<Island, Set<Pair<Integer, Integer>>> entry = iterator.next();
			Island island = entry.getKey();
			World world = island.getCenter().getWorld();
			Set<Pair<Integer, Integer>> chunks = entry.getValue();

			// An island emptied during one call is detached and dropped only on a later call; one
			// queued with no chunks is dropped on the first.
			if (chunks.isEmpty())
			{
				// detach the island, make it free
				if(island.attached()) {
					island.detach();
				}
				
				// remove it, done
				iterator.remove();
				continue;
			}
			Iterator<Pair<Integer, Integer>> chunkIterator = chunks.iterator();
			while (chunkIterator.hasNext())
			{
				Pair<Integer, Integer> chunkCoords = chunkIterator.next();
				world.regenerateChunk(chunkCoords.x, chunkCoords.z);
				// Removed once regenerated, so a stopped call resumes with the next chunk.
				chunkIterator.remove();
				// The check follows the regeneration, so a call regenerates limit + 1 chunks
				// before returning: with limit 5 it stops when deleted was 5, after the sixth
				// chunk.
				if (deleted++ >= limit) 
				{
					return;
				}
			}
		}
	}
	
    /**
     * Steps x to a multiple of 16, up or down, then returns the chunk starting at that boundary
     * when counting up, or the chunk ending just before it when counting down.
     */
    private int nearest16(int x, boolean countUp)
    {
        while (x % 16 != 0)
        {
            if(countUp)
            {
                x++;
            } else
            {
                x--;
            }
        }

        if(countUp)
        {
            return (int) Math.floor((x) / 16.0);
        }else
        {
            return (int) Math.floor((x - 1) / 16.0);
        }
    }
}
