package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.MStore;
import com.massivecraft.massivecore.store.SenderColl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;

/**
 * Lookups from a player UUID to island data. Island lookups go through getIsland, so a player
 * without a usable island is treated as being on the None island.
 */
public class APlayerColl extends SenderColl<APlayer> {
    
    private static APlayerColl i = new APlayerColl();
    public static APlayerColl get() { return i; }
    private APlayerColl() {
        super("goliathskyblock_players", APlayer.class, MStore.getDb(), GoliathSkyBlock.get());
    }

    public int getIslandLevel(UUID playerUUID) {
        Island island = this.getIsland(playerUUID);
        // Players without a normal island report level 0 instead of failing.
        return island.isNormal() ? island.getLevel() : 0;
    }

    public Location getIslandCenterLocation(UUID playerUUID) {
        Island island = this.getIsland(playerUUID);
        return island.isNormal() ? island.getCenter() : null;
    }

    /**
     * Gets the owner of the island in a relevent location.
     * Returns null if there is no island present.
     */
    public UUID getOwnerFromLocation(Location location) {
        // A null location, or one outside the island world, returns null before any grid lookup.
        if (location == null || !GridEngine.get().inWorld(location)) { return null; }
        Island island = GridEngine.get().getIslandAt(location);
        return island.isNormal() ? island.getOwnerUUID() : null;
    }

    /**
     * Returns null if the player isn't in a island,
     * else it gives you the owner
     */
    public UUID getIslandLeader(UUID playerUUID) {
        Island island = this.getIsland(playerUUID);
        return island.isNormal() ? island.getOwnerUUID() : null;
    }

    /**
     * Returns a list containing the uuids of all the players in the specified players island.
     */
    public List<UUID> getIslandMembers(UUID uuid) {
        Island island = getIsland(uuid);
        // A fresh empty list is returned for players without a normal island.
        List<UUID> members = new ArrayList<>();
        if (!island.isNormal())
            return members;
        return island.getIslandMembers();
    }

    /**
     * Never returns null: a null UUID, a player with no island, or a non-normal island all give
     * the None island.
     */
    public Island getIsland(UUID playerUUID) {
        if (playerUUID == null) { return IslandColl.get().getNone(); }
        APlayer player = APlayer.get(playerUUID);
        if (!player.hasIsland()) { return IslandColl.get().getNone(); }
        Island island = player.getIsland();        
        return island.isNormal() ? island : IslandColl.get().getNone();
    }
}
