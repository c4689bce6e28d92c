package net.tellabex.goliathstacker.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.integration.ISkyBlockCore;

import org.bukkit.Chunk;
import org.bukkit.Location;

/**
 * Contains spawner information for an island
 */
public class IslandSpawnerColl extends Coll<IslandSpawners> {

	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private static final IslandSpawnerColl instance = new IslandSpawnerColl();

	public static IslandSpawnerColl get() {
		return instance;
	}

	// -------------------------------------------- //
	// CONSTRUCTOR
	// -------------------------------------------- //

	private IslandSpawnerColl() {
		super("goliathstacker_islands");
	}

	// -------------------------------------------- //
	// METHODS
	// -------------------------------------------- //

	public IslandSpawners getByObject(Object o, boolean creative) {
		// Return if spawners is disabled
		if (GoliathStacker.get().isSpawnerStackingDisabled())
			return null;

		// Get skyblock core
		ISkyBlockCore skyBlockCore = GoliathStacker.get().getSkyBlockCore();

		// Get island id
		String id = null;
		// Returns null when spawner stacking is disabled or no id can be derived. Locations and
		// chunks are mapped through the skyblock core, strings are used as ids unchanged, and any
		// other object goes to fixIslandId.
		if (o instanceof Location) id = skyBlockCore.fixLocationId((Location) o);
		else if (o instanceof Chunk) id = skyBlockCore.fixChunkId((Chunk) o);
		else if (o instanceof String) id = (String) o;
		else {
			// A null result leaves id null, so an unresolvable object yields null instead of an
			// entry.
			String islandId = skyBlockCore.fixIslandId(o);
			if (islandId != null)
				id = islandId;
		}

		// Return if id is null
		if (id == null)
			return null;

		// Return spawners if the id is valid
		return get(id, creative);
	}
}
