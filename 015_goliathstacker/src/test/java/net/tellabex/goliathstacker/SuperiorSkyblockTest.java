/*
 * Checks GoliathStacker running with SuperiorSkyblock2 loaded before it and spawner logs off, so
 * no database is needed. One server and one island for Steve at (0,100,0) in SuperiorWorld are
 * built for the whole class, so the tests share that island and its permission settings. Each test
 * works at its own coordinates, (5,5), (40,40) or (2000,0), so its spawners do not land on the
 * same blocks as another test's. Results are read back through the island's block counts, the
 * spawners provider, and IslandSpawners records in IslandSpawnerColl, which are keyed by the
 * owner's UUID string.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.events.IslandDisbandEvent;
import com.bgsoftware.superiorskyblock.api.events.IslandTransferEvent;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.island.IslandPermission;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;

import net.tellabex.goliathstacker.coll.IslandSpawnerColl;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.integration.superiorskyblock2.IntegrationSuperiorSkyBlock2;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * With SuperiorSkyblock2 as the skyblock core, stacked spawners count on the island and through the spawners
 * provider; BUILD and SPAWNER_BREAK decide who may place and break; a transfer moves the record to the new owner
 * and a disband clears it.
 */
class SuperiorSkyblockTest {
    private static Server server;
    private static World world;
    private static Player steve;
    private static Player alex;
    private static Island island;

    @BeforeAll
    static void start() {
        // Logs are off and SuperiorSkyblock2 is named, so it loads before GoliathStacker.
        server = StackerTests.start(false, "SuperiorSkyblock2");
        world = StackerTests.world("SuperiorWorld");
        steve = server.join("Steve");
        alex = server.join("Alex");
        island = new Island(SuperiorSkyblockAPI.getPlayer(steve.getUniqueId()), new Location(world, 0, 100, 0), 400, "Steve's Isle");
        // The island must be registered with the grid before any test places on it.
        SuperiorSkyblockAPI.getGrid().createIsland(island);
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void stackedSpawnersCountOnTheIslandAndThroughTheProvider() {
        // The core GoliathStacker picked must be the SuperiorSkyblock2 integration's own instance.
        assertSame(IntegrationSuperiorSkyBlock2.get(), GoliathStacker.get().getSkyBlockCore());
        Location here = new Location(world, 5, 100, 5);
        // Three ticks run before the baseline is read and three after placing, so both counts are
        // taken once scheduled work has run.
        server.tick(3);
        int before = island.getBlockCount(Material.MOB_SPAWNER);
        // Steve sneaks while placing a hand of 4 pig spawners, and the checks below expect all 4
        // on the one block.
        steve.setSneaking(true);
        StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 4);
        steve.setSneaking(false);
        server.tick(3);
        // The island's spawner count rises by the whole stack: before + 4.
        assertEquals(before + 4, island.getBlockCount(Material.MOB_SPAWNER));
        // The provider reports the stack size at that location as the pair's key: 4.
        assertEquals(4, SuperiorSkyblockAPI.getSuperiorSkyblock().getProviders().getSpawnersProvider().getSpawner(here).getKey());
        // A single pig spawner item is reported by the provider as the type name "PIG".
        assertEquals("PIG", SuperiorSkyblockAPI.getSuperiorSkyblock().getProviders().getSpawnersProvider().getSpawnerType(IntegrationSilkSpawners.get().getSpawnerItem(1, EntityType.PIG)));

        // One break takes one spawner off the stack of 4, so the count goes from before + 4 to
        // before + 3.
        server.breakBlock(steve, here.getBlock());
        assertEquals(before + 3, island.getBlockCount(Material.MOB_SPAWNER));
    }

    @Test
    void islandPermissionsDecidePlacingAndBreaking() {
        // Alex is not a member of Steve's island, so without BUILD the spawner is not placed and
        // the block stays air.
        Location here = new Location(world, 40, 100, 40);
        SuperiorPlayer superiorAlex = SuperiorSkyblockAPI.getPlayer(alex.getUniqueId());
        Block block = StackerTests.placeSpawner(server, alex, here, EntityType.COW, 1);
        assertEquals(Material.AIR, block.getType(), "no BUILD permission");

        island.setPermission(superiorAlex, IslandPermission.BUILD, true);
        block = StackerTests.placeSpawner(server, alex, here, EntityType.COW, 1);
        assertEquals(Material.MOB_SPAWNER, block.getType());
        // The second cow spawner is placed one block east, yet the stack at here becomes 1 + 1 =
        // 2, so a placement beside the stack joins it.
        StackerTests.placeSpawner(server, alex, here.clone().add(1, 0, 0), EntityType.COW, 1);
        assertEquals(2, IslandSpawners.get(here, false).getSpawnerStack(here).getStacked());

        // The inventory is cleared so that count sees only the spawner broken off below.
        alex.getInventory().clear();
        island.setPermission(superiorAlex, IslandPermission.SPAWNER_BREAK, true);
        // With SPAWNER_BREAK, one break yields one cow spawner item and leaves the stack at 2 - 1
        // = 1.
        server.breakBlock(alex, block);
        assertEquals(1, StackerTests.count(alex, EntityType.COW));
        island.setPermission(superiorAlex, IslandPermission.SPAWNER_BREAK, false);
        // Once SPAWNER_BREAK is revoked, the break takes nothing: the item count stays 1 and the
        // stack stays 1.
        server.breakBlock(alex, block);
        assertEquals(1, StackerTests.count(alex, EntityType.COW), "no SPAWNER_BREAK permission: nothing taken");
        assertEquals(1, IslandSpawners.get(here, false).getSpawnerStack(here).getStacked());
    }

    @Test
    void transferMovesTheRecordAndDisbandClearsIt() {
        Player bob = server.join("Bob");
        Player carl = server.join("Carl");
        SuperiorPlayer superiorBob = SuperiorSkyblockAPI.getPlayer(bob.getUniqueId());
        SuperiorPlayer superiorCarl = SuperiorSkyblockAPI.getPlayer(carl.getUniqueId());
        // Bob's island sits at x 2000, away from Steve's.
        Island bobs = new Island(superiorBob, new Location(world, 2000, 100, 0), 100, "Bob's Isle");
        SuperiorSkyblockAPI.getGrid().createIsland(bobs);
        Location here = new Location(world, 2000, 100, 0);
        StackerTests.placeSpawner(server, bob, here, EntityType.PIG, 1);
        // Placing on his own island gives Bob a record under his UUID string.
        assertNotNull(IslandSpawnerColl.get().get(bob.getUniqueId().toString()));

        // The transfer event is fired through the plugin manager, then the island's owner is
        // changed; both records are checked after both steps.
        server.getPluginManager().callEvent(new IslandTransferEvent(bobs, superiorBob, superiorCarl));
        bobs.transferIsland(superiorCarl);
        assertNull(IslandSpawnerColl.get().get(bob.getUniqueId().toString()), "the old record is detached");
        IslandSpawners carls = IslandSpawnerColl.get().get(carl.getUniqueId().toString());
        assertNotNull(carls, "the record is kept under the new owner's id");
        // The stack is still found by its location, with its 1 spawner.
        assertEquals(1, IslandSpawners.get(here, false).getSpawnerStack(here).getStacked());

        // Disbanding removes the record that now sits under Carl's id.
        server.getPluginManager().callEvent(new IslandDisbandEvent(superiorCarl, bobs));
        assertNull(IslandSpawnerColl.get().get(carl.getUniqueId().toString()));
    }
}
