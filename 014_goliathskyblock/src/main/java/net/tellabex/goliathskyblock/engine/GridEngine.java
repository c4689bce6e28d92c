package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.DataConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.wrapper.IslandPositionWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.SchematicSettingsWrapper;
import net.tellabex.goliathskyblock.events.IslandNewEvent;
import net.tellabex.goliathskyblock.events.IslandPreTeleportEvent;
import net.tellabex.goliathskyblock.events.IslandPreResetEvent;
import net.tellabex.goliathskyblock.events.IslandResetEvent;
import net.tellabex.goliathskyblock.handler.SchematicHandler;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.tasks.DeleteIslandChunkTask;
import net.tellabex.goliathskyblock.util.TeleportUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.material.SimpleAttachableMaterialData;
import org.bukkit.material.TrapDoor;

/**
 * Class to handle grid and island object interactions.
 */
public class GridEngine extends Engine {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static GridEngine instance = new GridEngine();

    public static GridEngine get() {
        return instance;
    }

    private final GoliathSkyBlock plugin;

    public GridEngine() {
        // The instance is built at class load, so the plugin must already be available then.
        this.plugin = GoliathSkyBlock.get();
    }

    // -------------------------------------------- //
    // SCHEMATIC STUFF
    // -------------------------------------------- //


    public void newIsland(
            final Player player,
            final SchematicHandler schematic,
            final String islandName,
            final Callback<Island> callback
    ) {
        final SchematicSettingsWrapper schematicSettingsWrapper = schematic.getSchematicSettingsWrapper();

        final UUID ownerUUID = player.getUniqueId();
        final APlayer aPlayer = APlayer.get(player);

        // Get a location that hasn't got an island
        final Location nextLocation = getNextIslandLocation();

        // Raised before the async paste and lowered first thing in its callback, so it is true
        // only while a paste is running.
        SchematicEngine.get().setGeneratingIsland(true);

        schematic.pasteSchematicAsync(
                nextLocation,
                player,
                pasted -> {
                    SchematicEngine.get().setGeneratingIsland(false);
                    // The island record is created only after the paste completes, at the location
                    // already reserved and stored by getNextIslandLocation.
                    final Island island = addIsland(
                            nextLocation.getBlockX(),
                            nextLocation.getBlockZ(),
                            ownerUUID,
                            islandName
                    );

                    // Set the player's home location
                    final Location homeLocation = nextLocation.clone();
                    // Home is the paste origin plus the schematic offsets: origin (1000, 100, 0)
                    // with offsets (0, 2, 3) gives (1000, 102, 3).
                    homeLocation.add(
                            schematicSettingsWrapper.getHomeOffsetX(),
                            schematicSettingsWrapper.getHomeOffsetY(),
                            schematicSettingsWrapper.getHomeOffsetZ()
                    );

                    island.setIslandHome(PS.valueOf(homeLocation));

                    // Set the player as the leader of the island
                    aPlayer.setIsland(island);
                    aPlayer.setRole(Rel.LEADER);

                    // Call IslandNewEvent
                    final IslandNewEvent islandNewEvent = new IslandNewEvent(
                            player,
                            schematic,
                            island
                    );
                    EventUtil.callEvent(islandNewEvent);

                    // The message goes out 10 ticks later, half a second at 20 ticks per second,
                    // while the callback below runs at once.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        aPlayer.msg(Txt.colorize(LangConf.get().msgPostIslandCreate));
                    }, 10);

                    // Callback with newly created island
                    callback.call(island);
                }
        );
    }

    public void generateIsland(final Player player) {
        generateIsland(SchematicEngine.get().getDefaultSchematic(), player);
    }

    public void generateIsland(
            final SchematicHandler schematic,
            final Player player
    ) {
        final SchematicSettingsWrapper schematicSettingsWrapper = schematic.getSchematicSettingsWrapper();
        final APlayer aPlayer = APlayer.get(player);
        final Island island = aPlayer.getIsland();

        // A player without an island gets nothing; no island is created here, and the existing
        // center is reused.
        if (island.isNone()) {
            return;
        }
        EventUtil.callEvent(new IslandPreResetEvent(player.getUniqueId(), island));

        // The same location is both pasted at and reported in the reset event.
        Location location = island.getCenter();

        SchematicEngine.get().setGeneratingIsland(true);

        schematic.pasteSchematicAsync(
                location,
                player,
                pasted -> {
                    SchematicEngine.get().setGeneratingIsland(false);
                    // Set the player's home location
                    final Location homeLocation = island.getCenter().clone();
                    homeLocation.add(
                            schematicSettingsWrapper.getHomeOffsetX(),
                            schematicSettingsWrapper.getHomeOffsetY(),
                            schematicSettingsWrapper.getHomeOffsetZ()
                    );

                    island.setIslandHome(PS.valueOf(homeLocation));

                    // Call IslandResetEvent
                    final IslandResetEvent islandResetEvent = new IslandResetEvent(
                            player,
                            location,
                            island
                    );
                    EventUtil.callEvent(islandResetEvent);

                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        aPlayer.msg(Txt.colorize(LangConf.get().msgPostIslandCreate));
                    }, 10);
                }
        );
    }

    // -------------------------------------------- //
    // GRID STUFF
    // -------------------------------------------- //

    public boolean onGrid(Location loc) {
        int x = loc.getBlockX();
        int z = loc.getBlockZ();
        return onGrid(x, z);
    }

    public boolean onGrid(int x, int z) {
        // Java's % keeps the sign of the left side, so negative coordinates still give zero
        // exactly at grid points: with offset 0 and distance 100, x = -200 gives 0 (on grid) and x
        // = -150 gives -50 (off). A distance of 0 throws ArithmeticException.
        if ((x - Conf.get().islandXOffset) % Conf.get().islandDistance != 0) return false;
        return (z - Conf.get().islandZOffset) % Conf.get().islandDistance == 0;
    }

    // -------------------------------------------- //
    // ISLAND
    // -------------------------------------------- //

    public Island getIslandAt(Location location) {
        // Null and other-world locations both map to the none island, so callers can test isNormal
        // without a null check.
        if (location == null) {
            return IslandColl.get().getNone();
        }

        if (!inWorld(location)) {
            return IslandColl.get().getNone();
        }

        return getIslandAt(location.getBlockX(), location.getBlockZ());
    }

    public boolean inWorld(Location loc) {
        return loc.getWorld().equals(GoliathSkyBlock.getIslandWorld());
    }

    public Island getIslandAt(int x, int z) {
        Island island = IslandColl.get().getIsland(GoliathSkyBlock.getIslandWorld(), x, z);
        // The position lookup alone is not enough; the result must also be a real island whose
        // space covers x and z, otherwise the none island is returned, never null.
        if (island.isNormal() && island.inIslandSpace(x, z)) return island;

        return IslandColl.get().getNone();
    }

    public UUID getOwnerOfIslandAt(Location location) {
        Island island = getIslandAt(location);
        if (island.isNormal()) {
            return island.getOwnerUUID();
        }
        // Null when no island is at the location.
        return null;
    }

    public Island addIsland(int x, int z, UUID owner, String name) {
        Island island = IslandColl.get().getIsland(owner);
        // Calling again for the same owner and center returns the existing island instead of
        // creating a second one.
        if (island.isNormal() && island.getCenter().getBlockX() == x && island.getCenter().getBlockZ() == z) {
            return island;
        }
        // The island is keyed by world and center position; the true flag lets the collection
        // create the entry.
        Island newIsland = IslandColl.get().get(new IslandPositionWrapper(GoliathSkyBlock.getIslandWorld(), x, z), true);
        newIsland.loadDefaultIsland(name, x, z, owner);
        return newIsland;
    }

    public void deleteIsland(Location loc) {
        Island island = getIslandAt(loc);
        if (island.isNormal()) {
            island.detach();
        }
    }

    // -------------------------------------------- //
    // OWNERS
    // -------------------------------------------- //

    public Island getIsland(UUID owner) {
        // A null owner maps to the none island instead of reaching APlayer.get.
        if (Objects.isNull(owner)) return IslandColl.get().getNone();
        APlayer aPlayer = APlayer.get(owner);
        return aPlayer.getIsland();
    }

    /**
     * Only player roles change here; the island's stored owner UUID is left as it is.
     */
    public void setIslandOwner(Island island, UUID newOwner) {
        UUID oldOwner = island.getOwnerUUID();
        if (oldOwner != null) {
            // The old owner drops to the default role when a new owner is given, and to a null
            // role when there is none.
            APlayer.get(oldOwner).setRole(newOwner == null ? null : Conf.get().defaultPlayerRole);
        }
        if (newOwner != null && island.isNormal()) {
            APlayer.get(newOwner).setRole(Rel.LEADER);
        }
    }

    // -------------------------------------------- //
    // ISLAND CLASH SAFEGUARDS
    // -------------------------------------------- //

    /**
     * Check if something is already on that island location
     * True means there IS something there.
     *
     * @param loc - the location
     * @return true if there is something already there, false if not
     */
    public boolean islandAtLocation(Location loc) {
        if (loc == null) { // A null location is treated as occupied
            return true;
        }


        // Snaps to the nearest island position first, so every later check runs at a grid center,
        // not at the given point.
        loc = getClosestIsland(loc);

        if (getIslandAt(loc).isNormal()) {
            return true;
        }

        int px = loc.getBlockX();
        int pz = loc.getBlockZ();
        // The center block is checked first so an occupied cell returns before the scan.
        if (!loc.getBlock().isEmpty() && !loc.getBlock().isLiquid()) return true;
        // Scans an 11 by 11 column from y 10 to 255, up to 121 × 246 = 29,766 block reads per
        // cell. Anything non-empty and non-liquid counts as occupied, so water or lava alone never
        // blocks a cell.
        for (int x = -5; x <= 5; x++) {
            for (int y = 10; y <= 255; y++) {
                for (int z = -5; z <= 5; z++) {
                    if (!loc.getWorld().getBlockAt(x + px, y, z + pz).isEmpty()
                            && !loc.getWorld().getBlockAt(x + px, y, z + pz).isLiquid()) return true;
                }
            }
        }

        return false;
    }

    /**
     * Get the closest island to this location in the island world
     *
     * @param location the location
     * @return a location for the nearest island
     */
    public Location getClosestIsland(Location location) {
        return IslandColl.get()
                .getNearestIslandPosition(location.getWorld(), location.getBlockX(), location.getBlockZ())
                .getLocation();
    }

    /**
     * The ground check reads the deprecated MaterialData API.
     */
    @SuppressWarnings("deprecation")
    public boolean isSafeLocation(Location l) {
        if (l == null) {
            return false;
        }

        // Three blocks decide safety: the one under the feet, the feet block and the head block.
        Block ground = l.getBlock().getRelative(BlockFace.DOWN);
        Block space1 = l.getBlock();
        Block space2 = l.getBlock().getRelative(BlockFace.UP);

        Material groundType = ground.getType();
        Material space1Type = space1.getType();
        Material space2Type = space2.getType();

        // Portals and end portals are unsafe

        if (space1Type == Material.PORTAL || space2Type == Material.PORTAL
                || groundType == Material.PORTAL) {
            return false;
        } else if (space1Type == Material.ENDER_PORTAL || space2Type == Material.ENDER_PORTAL
                || groundType == Material.ENDER_PORTAL) {
            return false;
        }

        // If ground is AIR, this is unsafe
        if (ground.getType() == Material.AIR) {
            return false;
        }

        // Attachable ground is unsafe, except for a closed trap door
        MaterialData md = ground.getState().getData();
        // Any attachable block as ground fails, except a trap door that is closed.
        if (md instanceof SimpleAttachableMaterialData) {
            if (md instanceof TrapDoor) {
                TrapDoor trapDoor = (TrapDoor) md;
                if (trapDoor.isOpen()) {
                    return false;
                }
            } else {
                return false;
            }
        }

        // Ground blocks that are unsafe
        if (groundType == Material.CACTUS || groundType == Material.BOAT
                || groundType == Material.FENCE || groundType == Material.NETHER_FENCE
                || groundType == Material.SIGN_POST || groundType == Material.WALL_SIGN
                || groundType == Material.WATER || groundType == Material.LAVA
                || groundType == Material.WATER_LILY) {
            return false;
        }

        // Signs count as passable at player and head locations
        if (space1Type.isSolid() && space1Type != Material.SIGN_POST && space1Type != Material.WALL_SIGN) {
            return false;
        }

        return !space2Type.isSolid() || space2Type == Material.SIGN_POST || space2Type == Material.WALL_SIGN;
    }

    // -------------------------------------------- //
    // TELEPORT
    // -------------------------------------------- //

    /**
     * Get a safe place to put players on an island.
     *
     * @param island the island
     * @return a safe location on the island, stored as the island home
     */

    public Location getSafeHomeLocation(Island island) {
        // Order of tries: stored home, stored home one block up, island center, each y from 1 to
        // 254 in the center column, and finally a built platform. Every success but the first is
        // saved as the new home.
        Location home = island.getIslandHome();

        if (home != null) {
            if (isSafeLocation(home)) {
                return home.clone();
            } else {
                // Try 1 higher (sometimes the island home is on ground level)
                Location homePlusOne = home.clone().add(0D, 1D, 0D);

                if (isSafeLocation(homePlusOne)) {
                    island.setIslandHome(PS.valueOf(homePlusOne));
                    return homePlusOne.clone();
                }
            }
        }

        // Cloned so the +0.5 shifts below act on a copy of the center.
        home = island.getCenter().clone();

        // Start in the middle of the block
        home.setX(home.getX() + 0.5D);
        home.setZ(home.getZ() + 0.5D);

        // Try the center 1st!
        if (isSafeLocation(home)) {
            island.setIslandHome(PS.valueOf(home));
            return home;
        }

        // Work out up through the island's height
        for (int y = 1; y < 255; y++) {
            home = home.clone(); // Clone to reset
            home.setY(y);

            // Get a safe place to put the player
            if (isSafeLocation(home)) {
                island.setIslandHome(PS.valueOf(home));
                return home.clone();
            }
        }

        // Still not safe - basically the island is completely enclosed
        // Place a glowstone at island height
        home.setY(Conf.get().islandHeight);
        // This last resort changes the world: glowstone goes at island height and the two blocks
        // above become air, whatever was there.
        home.getBlock().setType(Material.GLOWSTONE);

        // Clear 2 blocks above
        home.clone().add(0, 1, 0).getBlock().setType(Material.AIR);
        home.clone().add(0, 2, 0).getBlock().setType(Material.AIR);

        // Set the island home to here
        island.setIslandHome(PS.valueOf(home));

        // Safe-ish
        return home;
    }

    public void homeTeleport(Player player) {
        homeTeleport(player, null);
    }

    /**
     * A null island means the player's own island.
     */
    public void homeTeleport(Player player, Island island) {
        APlayer aPlayer = APlayer.get(player);

        if (island == null) {
            island = aPlayer.getIsland();
        }

        // Find a safe home location
        Location home = getSafeHomeLocation(island);

        // Player is on a boat?
        if (player.isInsideVehicle()) {
            // The boat is removed and handed back as an item before the event fires, so a
            // cancelled teleport still leaves the player dismounted.
            Entity boat = player.getVehicle();
            if (boat instanceof Boat) {
                player.leaveVehicle();
                boat.remove();
                player.getInventory().addItem(new ItemStack(Material.BOAT, 1));
                player.updateInventory();
            }
        }

        // Fire IslandPreTeleportEvent before scheduling anything
        IslandPreTeleportEvent islandPreTeleportEvent = new IslandPreTeleportEvent(
                island,
                player,
                IslandPreTeleportEvent.Reason.HOME,
                home
        );

        EventUtil.callEvent(islandPreTeleportEvent);
        if (islandPreTeleportEvent.isCancelled()) {
            return;
        }

        // The destination is read back from the event, so listeners may move it.
        TeleportUtil.get().delayedPlayerTeleport(player, islandPreTeleportEvent.getLocation(), island.describeTo(aPlayer));
    }

    /**
     * Is this player in the space of an island they are a member of?
     *
     * @param player player
     * @return true if the player is in island space as a member of that island,
     * false otherwise
     */
    public boolean inIslandSpace(Player player) {
        if (player == null) {
            return false;
        }

        // Is this located in their island space?
        Island island = getIslandAt(player.getLocation());
        return island.isNormal() // There is an island here
                && island.inIslandSpace(player.getLocation()) // Is in island space
                && island.isIslandMember(player.getUniqueId()); // Is a member of the island
    }

    /**
     * Is the player on his or her own island
     *
     * @param player the player
     * @return true if the player is at a location on his or her own island,
     * false if not on own island or no island
     */
    public boolean playerIsOnIsland(Player player) {
        return locationIsOnOwnIsland(player, player.getLocation());
    }

    /**
     * Is the location on the player's island
     *
     * @param player the player
     * @return true if the location is on the player's island, false if not on
     * own island or no island
     */
    public boolean locationIsOnOwnIsland(Player player, Location loc) {
        final APlayer aPlayer = APlayer.get(player);
        final Island island = aPlayer.getIsland();
        if (island.isNormal()) {
            return island.inIslandSpace(loc);
        }
        return false;
    }

    public boolean isOnOwnersIsland(Player owner, Player target) {
        if (!inWorld(target.getLocation()) || !inWorld(owner.getLocation())) {
            return false; // Not on island world
        }
        Island island = IslandColl.get().getIsland(owner.getUniqueId());
        return island.inIslandSpace(target.getLocation());
    }

    /**
     * Checks every online player in every world; cost grows with the online count.
     */
    public List<Player> getPlayersOnIsland(Island island) {
        return Bukkit.getOnlinePlayers().stream()
                .filter(player -> island.inIslandSpace(player.getLocation()))
                .collect(Collectors.toList());
    }

    public void removeExternalPlayersFromIsland(Island island) {
        // Island members and players in override mode stay; everyone else is sent to spawn.
        getPlayersOnIsland(island)
                .stream()
                .filter(player -> !island.isIslandMember(player.getUniqueId()) && !APlayer.get(player).isOverriding())
                .forEach(player -> Conf.get().sendPlayerToSpawn(player));
    }

    public void removePlayersFromIsland(Island island) {
        getPlayersOnIsland(island)
                .forEach(player -> Conf.get().sendPlayerToSpawn(player));
    }

    // -------------------------------------------- //
    // COUNTS
    // -------------------------------------------- //


    public int getIslandCount() {
        // Counts islands with an owner set, building the full list on every call.
        return getOwnedIslands().size();
    }

    public List<Island> getOwnedIslands() {
        return IslandColl.get().getAll()
                .stream()
                .filter(island -> island.getOwnerUUID() != null)
                .collect(Collectors.toList());
    }

    public void setIslandName(UUID owner, String name) {
        Island island = getIsland(owner);

        // A taken name or a missing island makes this a silent no-op.
        if (island.isNormal() && !IslandColl.get().isNameTaken(name)) {
            island.setName(name);
        }
    }

    private Location getNextIslandLocation() {
        Location last = DataConf.get().getLastLocation();

        // With no stored position the search starts at the configured offsets plus the start
        // coordinates, at island height.
        if (last == null) {
            last = new Location(GoliathSkyBlock.getIslandWorld(),
                    (Conf.get().islandXOffset + Conf.get().startX),
                    Conf.get().islandHeight,
                    (Conf.get().islandZOffset + Conf.get().startZ));
        }

        Location next = last.clone();

        // We want to find an island NOT marked for deletion too...

        while (islandAtLocation(next) || DeleteIslandChunkTask.get().isIslandLocationPendingDelete(next)) {
            next = getNextGridLocation(next);
        }

        // The chosen cell is stored so the next search resumes from it instead of walking the
        // spiral again from the start.
        DataConf.get().setLastIslandLocation(next);
        return next;
    }

    /**
     * Walks a square spiral around block 0,0, one islandDistance step per call, judged by the raw
     * x and z. With distance 100 from (0,0) the steps run (0,100), (100,100), (100,0), (100,-100),
     * (0,-100), (-100,-100), (-100,0), (-100,100), (-100,200), then on around the next ring.
     */
    private Location getNextGridLocation(final Location lastCenterLocation) {
        int x = lastCenterLocation.getBlockX();
        int z = lastCenterLocation.getBlockZ();

        final Location nextIslandPosition = lastCenterLocation.clone();

        // Above the x = z diagonal: move along +x on the top side, otherwise along +z on the left
        // side.
        if (x < z) {
            if (-1 * x < z) {
                nextIslandPosition.setX(nextIslandPosition.getX() + Conf.get().islandDistance);
            } else {
                nextIslandPosition.setZ(nextIslandPosition.getZ() + Conf.get().islandDistance);
            }

        } else if (x > z) {
            // Below the diagonal: move toward -x on the bottom side, otherwise toward -z on the
            // right side.
            if (-1 * x >= z) {
                nextIslandPosition.setX(nextIslandPosition.getX() - Conf.get().islandDistance);
            } else {
                nextIslandPosition.setZ(nextIslandPosition.getZ() - Conf.get().islandDistance);
            }

        } else {
            // On the diagonal itself a non-positive corner steps +z and a positive corner steps
            // -z; this is what starts the spiral from (0,0).
            if (x <= 0) {
                nextIslandPosition.setZ(nextIslandPosition.getZ() + Conf.get().islandDistance);
            } else {
                nextIslandPosition.setZ(nextIslandPosition.getZ() - Conf.get().islandDistance);
            }
        }
        return nextIslandPosition;
    }
}
