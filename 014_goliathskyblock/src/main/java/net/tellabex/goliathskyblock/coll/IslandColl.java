/*
 * Stores islands keyed by their world and center block coordinates, and keeps one shared None
 * island for players and places without an island. Location lookups snap a coordinate to the
 * island grid, then find the island centred there, first in a cache and then by scanning every
 * loaded island. Owner lookups go through the player entity instead.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;
import com.massivecraft.massivecore.util.MUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.wrapper.IslandPositionWrapper;

import org.bukkit.Location;
import org.bukkit.World;

public class IslandColl extends Coll<Island> {
    private static IslandColl i = new IslandColl();
    public static IslandColl get() { return i; }

    // id of none island, used to send to players when island isn't made.
    private final String idNone = "None";

    /**
     * Maps a grid position to the island found there, so that repeated lookups of the same spot
     * skip the scan in getIslandAtCenterLocation.
     */
    private Map<IslandPositionWrapper, Island> islandLocationCache = new HashMap<>();
    private IslandColl() {
        super("goliathskyblock_islands", Island.class, MStore.getDb(), GoliathSkyBlock.get());
        this.setCreative(true);
    }

    // Makes sure the none island exists once the collection is active.
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            getNone();
        }
    }

    /**
     * Builds the id "world;x;z" from an island's center or from a grid position, so both resolve
     * to the same key. For example, a center at block 400, 64, -800 in world "world" gives
     * "world;400;-800". An island without a center, or any unlisted type, gives null.
     */
    public String fixId(Object oid) {
        if (Objects.isNull(oid)) { return null; }
        if (oid instanceof Island) {
            Island island = (Island) oid;
            Location center = island.getCenter();
            if (center == null) { return null; }
            return center.getWorld().getName() + ";" + center.getBlockX() + ";" + center.getBlockZ();
        }
        if (oid instanceof String)
            return (String)oid;
        if (oid instanceof IslandPositionWrapper) {
            IslandPositionWrapper islandPositionWrapper = (IslandPositionWrapper) oid;
            return islandPositionWrapper.getWorld().getName() + ";" + islandPositionWrapper.getX() + ";" + islandPositionWrapper.getZ();
        }
        return null;
    }

    public String getIdNone() {
        return this.idNone;
    }

    public Island getNone() {
        // Looks up without creating, so the name and description from Conf are applied only when
        // the None island is first made.
        Island island = this.get(this.getIdNone(),false);
        if (island != null)
            return island;
        island = this.create(this.getIdNone());
        island.setName(Conf.get().noneIslandName);
        island.setDescription(Conf.get().noneIslandDescription);
        return island;
    }

    public Island getIsland(World world, int x, int z) {
        IslandPositionWrapper islandPositionWrapper = this.getNearestIslandPosition(world, x, z);
        return this.getIslandAtCenterLocation(islandPositionWrapper);
    }
    public Island getIsland(Location location) {
        IslandPositionWrapper islandPositionWrapper = this.getNearestIslandPosition(location.getWorld(), location.getBlockX(), location.getBlockZ());
        return this.getIslandAtCenterLocation(islandPositionWrapper);
    }

    public Island getIsland(UUID ownerUUID) {
        if (Objects.isNull(ownerUUID)) { return this.getNone(); }
        APlayer aPlayer = APlayer.get(ownerUUID);
        Island island = aPlayer.getIsland();
        // Only the owner gets the island back; a member of someone else's island gets None.
        return !(island.isNone()) && island.getOwnerUUID().equals(ownerUUID) ? island : this.getNone();
    }

    // Finds the island centred at the given position, using the cache before searching the collection.
    private Island getIslandAtCenterLocation(IslandPositionWrapper islandPositionWrapper) {
        Island island = islandLocationCache.getOrDefault(islandPositionWrapper, null);
        // A cached island is reused unless it is detached or is None. Otherwise the scan below
        // runs, and any match overwrites the stale entry.
        if (island != null && !island.detached() && !island.isNone()) { return island; }
        // Skips islands without a center and compares each center's block X, Z and world with the
        // grid position.
        island = getAll().stream()
                .filter(islandAll -> {
                    Location center = islandAll.getCenter();
                    if (center == null) { return false; }
                    return MUtil.equals(center.getBlockX(), islandPositionWrapper.getX(), center.getBlockZ(), islandPositionWrapper.getZ(), center.getWorld(), islandPositionWrapper.getWorld());
                }).findAny().orElse(null);
        if (island != null) {
            this.islandLocationCache.put(islandPositionWrapper, island);
            return island;
        }
        return this.getNone();
    }

    public IslandPositionWrapper getNearestIslandPosition(World world, int x, int z) {
        /*
            islandDistance is the spacing of the island grid. X and Z are rounded
            to the nearest multiple of it:
                (int) Math.round(x / distance) * distance
        */
        int nearestX = (int) (Math.round((double) x / Conf.get().islandDistance) * Conf.get().islandDistance);
        int nearestZ = (int) (Math.round((double) z / Conf.get().islandDistance) * Conf.get().islandDistance);
        // With islandDistance 400, x = 550 gives 1.375, which rounds to 1 and so to 400. The value
        // x = 200 gives 0.5, which rounds up to 400, while x = -200 gives -0.5, which Math.round
        // takes to 0.
        return new IslandPositionWrapper(world, nearestX, nearestZ);
    }
}
