package net.tellabex.goliathskyblock.tasks;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.util.EventUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.BlockValueConf;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.events.IslandPostLevelEvent;
import net.tellabex.goliathskyblock.events.IslandValueCustomSpawnerEvent;
import net.tellabex.goliathskyblock.events.IslandValueSpawnerEvent;
import net.tellabex.goliathskyblock.integration.advancedspawners.IntegrationAdvancedSpawners;
import net.tellabex.goliathskyblock.util.CallbackTask;
import net.tellabex.goliathskyblock.util.Pair;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.material.MaterialData;
import org.bukkit.scheduler.BukkitTask;

/**
 * Counts an island's value in batches of chunks. Spawners are read on the main thread, other
 * blocks are read off it, and the totals go to the callback.
 */
public class IslandValueCalculationTask implements CallbackTask<IslandValueCalculationTask.Results>
{

	private static GoliathSkyBlock PLUGIN = null;

	// Bukkit task holder
	private BukkitTask task;
	/**
	 * At most this many chunks are taken per timer run. SPEED is the gap between runs in ticks, so
	 * 20 ticks is about one second.
	 */
	private static final int MAX_CHUNKS = 200; // Process this many chunks in one second
	private static final long SPEED = 20;

	/**
	 * Pairs are removed as they are taken, so an empty set means every chunk has been handed out.
	 */
	private Set<Pair<Integer, Integer>> chunksToScan = new HashSet<>(); // Chunks to scan. ChunkX, ChunkZ
	/**
	 * A copy of the configured limits that is counted down per valued block, so the shared config
	 * is left unchanged.
	 */
	private Map<Material, Long> blockTypeLimits; // local cache to ensure players don't get too many of one block
	private World world;
	/**
	 * True when no batch is in flight. Timer runs that see false do nothing until the off-thread
	 * scan sets it back.
	 */
	private boolean checking;
	private Results result;
	private Island island;

	// ----------------------------------------------------------------------------------------------------------------
	// Results class
	// ----------------------------------------------------------------------------------------------------------------

	public static class Results
	{
		private final Multiset<MaterialData> mdCount = HashMultiset.create();
		private final Multiset<MaterialData> uwCount = HashMultiset.create();
		private final Multiset<MaterialData> ncCount = HashMultiset.create();
		private final Multiset<MaterialData> ofCount = HashMultiset.create();
		private long underWaterBlockCount = 0;
		@Getter
		private long rawBlockCount = 0;
		private long underWaterSpawnerCount = 0;
		@Getter
		private long rawSpawnerCount = 0;
		@Getter
		private long islandLevel = 0;
		@Getter
		private long islandExtraValue = 0;

	}

	public IslandValueCalculationTask(Island island)
	{
		if (PLUGIN == null)
		{
			PLUGIN = GoliathSkyBlock.get();
		}
		if (island == null)
		{
			return;
		}
		// Copied so that the decrements in limitCount stay local to this run.
		blockTypeLimits = new HashMap<>(Conf.get().blockLimits);
		world = island.getIslandWorldHandler().getWorld();

		chunksToScan = island.getIslandWorldHandler().getIslandChunkPairs();

		result = new Results();
		this.island = island;

		checking = true;
	}

	@Override
	public void beginCounting(Callback<Results> callbackWhenComplete)
	{

		this.task = PLUGIN.getServer().getScheduler().runTaskTimer(PLUGIN, () ->
		{

			// A detached island ends the run with a null result, and no values are written back.
			if (this.island.detached())
			{
				this.task.cancel();
				callbackWhenComplete.call(null);
				return;
			}


			// If the feature is disabled, stop the task
			if (!BlockValueConf.get().enabled)
			{
				tidyUp(callbackWhenComplete);
				return;
			}

			// Find all the real spawners and count them
			Set<Chunk> chunks = new HashSet<>();
			Set<Pair<Integer, Integer>> loadedHere = new HashSet<>();
			if (this.checking)
			{
				// Get some chunks - add them to chunks set. Stop if all chunks have been checked
				Iterator<Pair<Integer, Integer>> it = chunksToScan.iterator();
				// Finishing happens only on a run that finds no pairs left while checking is true,
				// so the last batch's block scan has already completed.
				if (!it.hasNext()) {
					tidyUp(callbackWhenComplete);
					return;
				}

				while (it.hasNext() && chunks.size() < MAX_CHUNKS)
				{
					final Pair<Integer, Integer> pair = it.next();
					if (!world.isChunkLoaded(pair.x, pair.z))
					{
						world.loadChunk(pair.x, pair.z);
						chunks.add(world.getChunkAt(pair.x, pair.z));
						loadedHere.add(pair);
					}
					else
					{
						chunks.add(world.getChunkAt(pair.x, pair.z));
					}
					// Dropping the pair lets the next batch continue where this one stopped.
					it.remove();
				}

				// Start the checking process
				this.checking = false;
				// checking is cleared before work starts, so the following timer runs skip until
				// the off-thread scan sets it back. Spawner tile entities and their events are
				// handled here on the main thread.
				chunks.forEach(this::scanChunkForSpawners);
				checkChunksAsync(chunks);
				// Chunks loaded for this batch are unloaded once spawners and snapshots are taken.
				loadedHere.forEach(p -> world.unloadChunk(p.x, p.z));
			}
		}, 0L, SPEED);
	}

	private void checkChunksAsync(Set<Chunk> chunks)
	{
		// Snapshots are taken on the main thread; only the block scan runs off it.
		List<ChunkSnapshot> snapshots = chunks.stream().map(Chunk::getChunkSnapshot).collect(Collectors.toList());
		Bukkit.getScheduler().runTaskAsynchronously(PLUGIN, () ->
		{
			snapshots.forEach(this::scanChunk);
			this.checking = true; // Allow the next round of check
		});
	}

	/**
	 * Scan a chunk for spawners and check their value
	 * @param chunk - Chunk to scan
	 */
	private void scanChunkForSpawners(Chunk chunk)
	{
		List<CreatureSpawner> creatureSpawners = Arrays.stream(chunk.getTileEntities()).filter(blockState -> blockState instanceof CreatureSpawner).map(blockState -> (CreatureSpawner)blockState).collect(Collectors.toList());
		creatureSpawners.forEach(creatureSpawner ->
		{
			// A sea level of 0 or below turns off the underwater split. The bound is inclusive:
			// with sea level 62, y=62 counts as underwater.
			boolean underWater = Conf.get().seaLevel > 0 && creatureSpawner.getY() <= Conf.get().seaLevel;
			checkSpawner(creatureSpawner, underWater);
		});
	}

	/**
	 * Scan chunk
	 * @param chunkSnapshot snapshot of the chunk, taken on the main thread
	 */
	private void scanChunk(ChunkSnapshot chunkSnapshot)
	{
		Location location = new Location(Bukkit.getWorld(chunkSnapshot.getWorldName()), 0, 0, 0);
		for (int x = 0; x < 16; x++)
		{
			// Check if the block is in the protected zone
			if (chunkSnapshot.getX() * 16 + x >= island.getMinProtectedX() && chunkSnapshot.getX() * 16 + x < island.getMinProtectedX() + island.getProtectionRange())
			{
				for (int z = 0; z < 16; z++)
				{
					if (chunkSnapshot.getZ() * 16 + z >= island.getMinProtectedZ() && chunkSnapshot.getZ() * 16 + z < island.getMinProtectedZ() + island.getProtectionRange())
					{
						for (int y = 0; y < island.getCenter().getWorld().getMaxHeight(); y++)
						{
							Material blockType = Material.getMaterial(chunkSnapshot.getBlockTypeId(x, y, z));
							boolean underWater = Conf.get().seaLevel > 0 && y <= Conf.get().seaLevel;
							// Spawners are skipped here because scanChunkForSpawners already
							// values them.
							if (blockType != Material.AIR && blockType != Material.MOB_SPAWNER)
							{
								location.setX(chunkSnapshot.getX() * 16 + x);
								location.setY(y);
								location.setZ(chunkSnapshot.getZ() * 16 + z);
								checkBlock(blockType, chunkSnapshot.getBlockData(x, y, z), underWater);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Checks the value of a single spawner and any limits to it
	 * @param cs CreatureSpawner
	 * @param uw - true if under water
	 */
	private void checkSpawner(CreatureSpawner cs, boolean uw)
	{
		String integrationSpawnerType = null;
		// -1 means no custom value was found. A custom type missing from the config gets 0, not
		// the vanilla type value.
		long value = -1L;
		if (IntegrationAdvancedSpawners.get().isIntegrationActive())
		{
			integrationSpawnerType = IntegrationAdvancedSpawners.get().getSpawnerType(cs.getLocation());
			if (integrationSpawnerType != null)
			{
				value = BlockValueConf.get().customSpawnerTypeValues.getOrDefault(integrationSpawnerType, 0);
			}
		}
		if (value == -1)
		{
			value = BlockValueConf.get().spawnerTypeValues.getOrDefault(cs.getSpawnedType(), 0);
		}
		// Check event
		if (integrationSpawnerType != null)
		{
			IslandValueCustomSpawnerEvent islandEvent = new IslandValueCustomSpawnerEvent(this.island, cs, integrationSpawnerType, value);
			EventUtil.callEvent(islandEvent);
			value = islandEvent.getValue();
		}
		else
		{
			IslandValueSpawnerEvent islandEvent = new IslandValueSpawnerEvent(this.island, cs, value);
			EventUtil.callEvent(islandEvent);
			value = islandEvent.getValue();
		}
		if (value > 0)
		{
			if (uw)
			{
				// These fields sum values, not the number of spawners.
				result.underWaterSpawnerCount += value;
			}
			else
			{
				result.rawSpawnerCount += value;
			}
		}
	}

	/**
	 * Check the value of this Material and store the count
	 *
	 * @param type - material to check
	 * @param blockData - data value of the block
	 * @param uw   - true if underwater
	 */
	private void checkBlock(Material type, int blockData, boolean uw)
	{
		MaterialData md = new MaterialData(type, (byte) blockData);
		// This is the block's value, not a quantity. Blocks worth 0 are not recorded in the
		// multisets.
		int count = limitCount(md);
		// Count the number of blocks, but only if they have a value
		if (count != 0)
		{
			if (uw)
			{
				result.underWaterBlockCount += count;
				result.uwCount.add(md);
			}
			else
			{
				result.rawBlockCount += count;
				result.mdCount.add(md);
			}
		}
	}

	/**
	 * Decrements the local limit counter and returns the value of this block or 0 if the limit is reached
	 *
	 * @param md - material type
	 * @return value or 0 if limit reached of if value is/should be 0
	 */

	private int limitCount(MaterialData md)
	{
		// Check and remove any blocks which are defined in the limits section
		// Strip any metadata from the material
		MaterialData materialData = new MaterialData(md.getItemType());
		long limit = blockTypeLimits.getOrDefault(materialData.getItemType(), -1L) ;
		int value = BlockValueConf.get().blockValues.getOrDefault(materialData.getItemType(), -1) ;
		// A limit applies only to materials that have a value. With a limit of 2, the third block
		// returns 0 and is recorded in ofCount.
		if (limit != -1 && value != -1)
		{
			long count = blockTypeLimits.get(materialData.getItemType());
			if (count > 0)
			{
				blockTypeLimits.put(materialData.getItemType(), --count);
				return value;
			}
			else
			{
				result.ofCount.add(md);
				return 0;
			}
		}
		// Check if this block has a value - if not record it
		if (value != -1)
		{
			// Found value block
			return value;

		}
		// This block does not have a value
		result.ncCount.add(md);
		// It doesn't have a value, so exit
		return 0;
	}

	// ----------------------------------------------------------------------------------------------------------------
	// Tidy up all the statistics and finish the task
	// ----------------------------------------------------------------------------------------------------------------

	/**
	 * Tidies up task
	 * @param callback - send results to this callback
	 */
	private void tidyUp(Callback<Results> callback)
	{
		// Cancelled first so the timer cannot run again after the results are sent.
		this.task.cancel();
		// With both features off, the callback gets whatever was counted, and the island is not
		// updated.
		if (BlockValueConf.get().enabled || ValueBlocksConf.get().enabled)
		{
			// Must run before the totals so the underwater amounts are included.
			results();
			this.result.islandExtraValue = island.getExtraValue();

			// For example, blocks 1000, spawners 500 and extra 20 give a level of 1520.
			final long totalCount = this.result.rawBlockCount + this.result.rawSpawnerCount + this.result.islandExtraValue;
			this.result.islandLevel = totalCount;

			this.island.setSpawnerValue(this.result.rawSpawnerCount);
			this.island.setBlockValue(this.result.rawBlockCount);
			this.island.setIslandValue(totalCount);

			IslandPostLevelEvent islandPostLevelEvent = new IslandPostLevelEvent(island, this.result.islandLevel);
			EventUtil.callEvent(islandPostLevelEvent);

			IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), "Island value was recalculated: {islandLevel: " + this.result.islandLevel + ", blockValue:" + this.result.getRawBlockCount() +", spawnerValue:" + this.result.getRawSpawnerCount() + "}"));
		}

		callback.call(this.result);
	}

	/**
	 * Adds the under water counts, multiplied, to the raw counts
	 */
	private void results()
	{
		// The cast truncates: an underwater value of 15 with a multiplier of 1.5 adds 22.
		result.rawBlockCount += (long) (result.underWaterBlockCount * BlockValueConf.get().underWaterMultiplier);
		result.rawSpawnerCount += (long) (result.underWaterSpawnerCount * BlockValueConf.get().underWaterMultiplier);

	}
}
