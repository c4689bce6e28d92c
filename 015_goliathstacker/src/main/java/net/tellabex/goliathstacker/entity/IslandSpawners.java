package net.tellabex.goliathstacker.entity;

import com.massivecraft.massivecore.store.Entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.coll.IslandSpawnerColl;
import net.tellabex.goliathstacker.engine.SpawnerChunkSaveEngine;
import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

/**
 * Spawner stacks of one island. The persisted set is the source of truth, and staticSpawnerStack
 * is a transient index by location, rebuilt on load.
 */
public class IslandSpawners extends Entity<IslandSpawners>
{
	// -------------------------------------------- //
	// STATIC ACCESS
	// -------------------------------------------- //

	public static IslandSpawners get(Object oid, boolean create) { return IslandSpawnerColl.get().getByObject(oid, create); }

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	// transient field to contain static spawner data
	private final transient Map<Location, SpawnerStack> staticSpawnerStack = new HashMap<>();

	// persisted spawner stacks of this island
	protected Set<SpawnerStack> spawnerStack = new HashSet<>();

	// -------------------------------------------- //
	// Load Override
	// -------------------------------------------- //

	@Override
	public IslandSpawners load(IslandSpawners that)
	{
		if (that != null)
		{
			// The set is taken over first so that the location index below is built from the
			// loaded data.
			spawnerStack = that.spawnerStack;

			// Clearing first stops stale locations from an earlier load surviving in the index.
			staticSpawnerStack.clear();
			spawnerStack.forEach(stack ->
			{
				SpawnerStack stack1 = staticSpawnerStack.put(stack.getLocation(), stack);
			});
		}

		return super.load(that);
	}

	public void transferTo(IslandSpawners newSpawners)
	{
		// Both objects share the same set afterwards, not a copy. Only the index is copied. The
		// new owner is marked changed so it gets saved, and this one is detached.
		newSpawners.staticSpawnerStack.clear();
		newSpawners.staticSpawnerStack.putAll(this.staticSpawnerStack);
		newSpawners.spawnerStack = this.spawnerStack;

		newSpawners.changed();
		detach();
	}

	// -------------------------------------------- //
	// GETTER METHODS
	// -------------------------------------------- //

	public Map<Location, Integer> getSpawnerCount()
	{
		Map<Location, Integer> map = new HashMap<>();
		// The copy is iterated, not the live index, and only locations in loaded chunks are
		// counted; a cached miss (null) is skipped.
		new HashMap<>(staticSpawnerStack).entrySet().stream().filter(entry -> entry.getValue() != null && entry.getKey().getChunk().isLoaded()).forEach(entry ->
		{
			Integer integer = map.put(entry.getKey(), entry.getValue().getStacked());
		});
		return map;
	}

	public List<SpawnerStack> getRegularSpawners(Chunk chunk)
	{
		// Stacks that have lost their location are skipped instead of being compared by chunk.
		return spawnerStack.stream()
				.filter(spawnerStack -> spawnerStack.getLocation() != null)
				.filter(spawnerStack -> spawnerStack.getLocation().getChunk().equals(chunk))
				.collect(Collectors.toList());
	}

	// -------------------------------------------- //
	// STACK METHODS
	// -------------------------------------------- //

	public void addSpawnerStack(SpawnerStack spawnerStack)
	{
		this.spawnerStack.add(spawnerStack);
		// Every change hands this island to SpawnerChunkSaveEngine.
		SpawnerChunkSaveEngine.get().add(this);
	}

	public void removeSpawnerStack(SpawnerStack spawnerStack)
	{
		this.spawnerStack.remove(spawnerStack);
		SpawnerChunkSaveEngine.get().add(this);

		// The location is read before removeLocation clears it, because it is the index key and
		// marks the block that is set to air.
		Location location = spawnerStack.getLocation();
		if (location != null)
		{
			staticSpawnerStack.remove(location);
			location.getBlock().setType(Material.AIR);
		}

		spawnerStack.setStacked(0);
		spawnerStack.removeEntityType();
		spawnerStack.removeLocation();
	}

	public SpawnerStack getSpawnerStack(Location location)
	{
		// return a statically saved spawner stack
		if (staticSpawnerStack.containsKey(location)) return staticSpawnerStack.get(location);

		// get a spawner stack based of the location of the block
		SpawnerStack spawnerStack = new ArrayList<>(this.spawnerStack).stream()
				.filter(stack -> isLocationSame(location, stack.getLocation()))
				.findFirst().orElse(null);

		// A miss is cached too, under the value null. containsKey then stays true, so later
		// lookups at this location through this overload return null without scanning the set.
		staticSpawnerStack.put(location, spawnerStack);

		return spawnerStack;
	}

	public SpawnerStack getSpawnerStack(Location location, EntityType entityType)
	{
		if (staticSpawnerStack.get(location) != null) return staticSpawnerStack.get(location);

		SpawnerStack spawnerStack = new ArrayList<>(this.spawnerStack).stream()
				.filter(stack -> isLocationSame(location, stack.getLocation()))
				.findFirst().orElse(null);

		if (spawnerStack == null)
		{
			// A stack found nowhere is created with a count of 1, recorded in the set and index,
			// and queued for saving.
			spawnerStack = new SpawnerStack(location, 1, entityType);
			addSpawnerStack(spawnerStack);

			staticSpawnerStack.put(location, spawnerStack);
		}

		return spawnerStack;
	}

	public SpawnerStack getSpawnerStackInChunk(Location location, EntityType entityType)
	{
		// The filters run over a copy because isChunkSame and isEntityTypeSame may remove stacks
		// from this.spawnerStack while the stream is running.
		List<SpawnerStack> spawnerStacks = new ArrayList<>(this.spawnerStack).stream()
				// Filter by Chunk of Spawner Stack
				.filter(stack -> isChunkSame(location, stack))

				// Filter by Entity Type of Spawner Stack
				.filter(stack -> isEntityTypeSame(entityType, stack))

				.collect(Collectors.toList());

		// per entity type stack limit, -1 means unlimited
		int limit = Conf.get().limitStacksPerChunk ? Conf.get().entityTypeStackLimitsPerChunk.getOrDefault(entityType, -1) : -1;

		// Spawner stacks are empty in chunk,
		// this means no spawner stacks of this type are placed within the chunk
		// therefore we can place one as the limit is not yet reached
		if (spawnerStacks.isEmpty())
		{
			// if limit is 0 then players never can place any spawners in chunk!
			if (limit == 0) return null;

			// create a spawner stack & return it for use
			SpawnerStack spawnerStack = new SpawnerStack(location, 0, entityType);
			addSpawnerStack(spawnerStack);
			staticSpawnerStack.put(location, spawnerStack);

			// The delay is in server ticks, so removeNewStack runs two ticks after this stack is
			// created at a count of 0.
			Bukkit.getScheduler().runTaskLater(GoliathStacker.get(), spawnerStack::removeNewStack, 2);

			return spawnerStack;
		}

		// sort spawner stacks by least to greatest way of stacked values
		spawnerStacks.sort(Comparator.comparingInt(SpawnerStack::getStacked));

		// we've reached the limit
		boolean isMore = limit != -1 && spawnerStacks.size() >= limit;

		// handle any stack whose block is not a spawner: restore it if valid, otherwise remove it
		spawnerStacks.stream().filter(spawnerStack -> spawnerStack.getLocation() == null || spawnerStack.getLocation().getBlock().getType() != Material.MOB_SPAWNER).forEach(spawnerStack ->
		{
			// A stack that cannot be restored (no location, no type, or a count of 0) is removed
			// outright. Removal sets its block to air and its count to 0, so the count filter
			// below drops it.
			if (spawnerStack.getLocation() == null || spawnerStack.getEntityType() == null || spawnerStack.getStacked() == 0)
			{
				removeSpawnerStack(spawnerStack);
				return;
			}

			// get the spawner block location & start trying to fix it
			Location spawnerBlock = spawnerStack.getLocation();
			Block block = spawnerBlock.getBlock();

			// the block is no longer a spawner, so restore it
			if (block.getType() != Material.MOB_SPAWNER)
			{
				// set the block back to a spawner with the stack's entity type
				block.setType(Material.MOB_SPAWNER);

				// The block state is read after setType so it is a spawner state, and update
				// writes the spawned type back to the world.
				CreatureSpawner creatureSpawner = (CreatureSpawner) block.getState();
				creatureSpawner.setSpawnedType(spawnerStack.getEntityType());
				creatureSpawner.update();
			}
		});

		// update the spawner stacks for filtering purposes, first
		spawnerStacks = spawnerStacks.stream()

				// Stacked is under the spawner stack limit and above zero
				.filter(spawnerStack -> spawnerStack.getStacked() < Conf.get().spawnerStackLimit && spawnerStack.getStacked() > 0)

				.collect(Collectors.toList());

		// spawner stacks are empty, this can be for a couple reasons
		// 1. the spawner stacks have been maxed out
		// 2. the spawner stacks have nothing stacked
		SpawnerStack spawnerStack;

		// Example: a limit of 1 with one full stack of this type in the chunk means isMore is
		// true, so null is returned and nothing is created.
		if (spawnerStacks.isEmpty())
		{
			// we've hit the limit - so stop the creation
			if (isMore) return null;

			// create a spawner stack & return it for use
			spawnerStack = new SpawnerStack(location, 0, entityType);

			addSpawnerStack(spawnerStack);
			staticSpawnerStack.put(location, spawnerStack);

			// Same two-tick delay as the empty-chunk case above.
			Bukkit.getScheduler().runTaskLater(GoliathStacker.get(), spawnerStack::removeNewStack, 2);
		}
		else
		{
			// The list is sorted ascending, so this is the smallest stack that still has room.
			spawnerStack = spawnerStacks.get(0);
		}

		return spawnerStack;
	}

	// -------------------------------------------- //
	// CHECK IF ATTRIBUTES ARE THE SAME
	// -------------------------------------------- //

	private boolean isEntityTypeSame(EntityType entityType1, SpawnerStack spawnerStack)
	{
		// Because this runs inside a filter, a stack without an entity type is also dropped from
		// the island.
		if (spawnerStack == null || spawnerStack.getEntityType() == null)
		{
			removeSpawnerStack(spawnerStack);
			return false;
		}

		return entityType1 == spawnerStack.getEntityType();
	}

	private boolean isChunkSame(Location location1, Location location2)
	{
		if (location1 == null || location2 == null) return false;

		// Only world and chunk X/Z are compared. Blocks at x=16 and x=31 share chunk 1, while x=15
		// lies in chunk 0.
		return location1.getWorld().equals(location2.getWorld()) &&
				location1.getChunk().getX() == location2.getChunk().getX() &&
				location1.getChunk().getZ() == location2.getChunk().getZ();
	}

	private boolean isChunkSame(Location location1, SpawnerStack spawnerStack)
	{
		if (spawnerStack == null || spawnerStack.getLocation() == null)
		{
			removeSpawnerStack(spawnerStack);
			return false;
		}

		return isChunkSame(location1, spawnerStack.getLocation());
	}

	private boolean isLocationSame(Location location1, Location location2)
	{
		if (location1 == null || location2 == null) return false;

		// Block coordinates are compared, so x=10.2 and x=10.9 match. Yaw and pitch are ignored.
		return location1.getWorld().equals(location2.getWorld()) &&
				location1.getBlockX() == location2.getBlockX() &&
				location1.getBlockY() == location2.getBlockY() &&
				location1.getBlockZ() == location2.getBlockZ();
	}
}
