/*
 * Keeps a two-way, in-memory index between players and the islands they belong to, so members can
 * be listed by island and islands found by player. Both maps hold weak keys, so entries go away
 * once their Island or APlayer objects are no longer referenced elsewhere. update(APlayer)
 * reconciles the index with the player's current island by fixing both the old and new island
 * entries, and update(Island) re-runs that for the island's listed members. All public methods are
 * synchronized on the single shared instance.
 */
package net.tellabex.goliathskyblock;

import com.massivecraft.massivecore.collections.MassiveSet;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;

public class IslandIndex {

	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static IslandIndex instance = new IslandIndex();
	public static IslandIndex get() { return instance; }
	
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //
	
	private final Map<Island, Set<APlayer>> island2APlayers = new WeakHashMapCreativeImpl();
	/**
	 * A player whose current island is null is stored with a null value, so getIsland returns null
	 * both for such a player and for one never indexed.
	 */
	private final Map<APlayer, Island> aPlayer2Island = new WeakHashMap<>();

	// -------------------------------------------- //
	// PRIVATE
	// -------------------------------------------- //
	
	private boolean isConnected(APlayer aplayer, Island island) {
		if (aplayer == null) throw new NullPointerException("aPlayer");
		if (island == null) throw new NullPointerException("island");
		
		// Compares by reference, so only the exact Island object the player returns counts as
		// connected, not an equal copy.
		return aplayer.getIsland() == island;
	}

	// -------------------------------------------- //
	// GET
	// -------------------------------------------- //
	
	public synchronized Island getIsland(APlayer aplayer) {
		return aPlayer2Island.get(aplayer);
	}
	
	public synchronized Set<APlayer> getAPlayers(Island island) {
		return getAPlayers(island, true);
	}
	
	public synchronized Set<APlayer> getAPlayers(Island island, boolean filterAltsOut) {
		// Copies the indexed set before filtering, so the caller receives a new set. An island
		// with no entry gets an empty set created and stored by this lookup.
		return new MassiveSet<>(island2APlayers.get(island))
			.stream()
			.filter(aplayer -> {
				if (filterAltsOut) return !island.isIslandAlt(aplayer.getUuid());
				return true;
			})
			.collect(Collectors.toSet());
	}

	// -------------------------------------------- //
	// UPDATE
	// -------------------------------------------- //
	
	public synchronized void update(APlayer aplayer) {
		if (aplayer == null) throw new NullPointerException("aPlayer");
		
		if (!IslandColl.get().isActive()) throw new IllegalStateException("The IslandColl is not yet fully activated.");
		
		// Players not attached to their collection are skipped, leaving any existing index entries
		// unchanged.
		if (!aplayer.attached()) return;
		
		Island islandActual = aplayer.getIsland();
		Island islandIndexed = this.getIsland(aplayer);
		
		// In this collection we select all island that needs to be updated.
		Set<Island> islands = new MassiveSet<>();
		if (islandActual != null) islands.add(islandActual);
		if (islandIndexed != null) islands.add(islandIndexed);

		for (Island island : islands) {
			boolean connected = this.isConnected(aplayer, island);
			Set<APlayer> islandAPlayers = island2APlayers.get(island);
			
			if (connected) {
				islandAPlayers.add(aplayer);
			} else {
				islandAPlayers.remove(aplayer);
			}
			
			island2APlayers.put(island, islandAPlayers);
		}
		
		// Finally the aPlayer2Island
		aPlayer2Island.put(aplayer, islandActual);
		
	}
	
	public synchronized void update(Island island) {
		if (island == null) throw new NullPointerException("island");
		
		// Uses the alt-filtering overload, so only members that the island does not mark as alts
		// are re-indexed here.
		for (APlayer aplayer : this.getAPlayers(island)) {
			this.update(aplayer);
		}
	}
	
	// -------------------------------------------- //
	// INTERNAL CLASS HELPER
	// -------------------------------------------- //
	
	// A WeakHashMap that creates and stores a value for missing keys on get
	private abstract static class WeakHashMapCreative<K, V> extends WeakHashMap<K, V> {
		@Override
		public V get(Object key) {
			V ret = super.get(key);
			if (ret == null) {
				// Missing keys get a fresh value that is stored, so get never returns null and the
				// caller can change the set in place.
				ret = createValue();
				this.put((K) key, ret);
			}
			return ret;
		}
		public abstract V createValue();
	}

	private static class WeakHashMapCreativeImpl extends WeakHashMapCreative<Island, Set<APlayer>> {
		@Override
		public Set<APlayer> createValue() {
			// A set backed by a WeakHashMap, so member entries also disappear once the APlayer is
			// no longer referenced elsewhere.
			return Collections.newSetFromMap(new WeakHashMap<>());
		}
	}

}
