/*
 * Starts a stacker test server with Vault and GoliathSkyBlock, has one player create an island by
 * command, and checks three hooks on that island. Placing six pig spawners at one spot stacks
 * them, and the island value event then counts the whole stack. An island delete event removes the
 * island's spawner record.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandDeleteEvent;
import net.tellabex.goliathskyblock.events.IslandValueSpawnerEvent;
import net.tellabex.goliathstacker.api.GoliathStackerAPI;
import net.tellabex.goliathstacker.coll.IslandSpawnerColl;
import net.tellabex.goliathstacker.integration.goliathskyblock.IntegrationGoliathSkyBlock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * With GoliathSkyBlock (014) as the skyblock core, spawners stack on its islands, a stacked spawner counts
 * its whole stack in the island's value, and deleting the island clears its record.
 */
class GoliathSkyBlockHookTest {
    private static Server server;
    private static Player steve;
    private static Island island;

    @BeforeAll
    static void start() {
        server = StackerTests.start(false, true, "Vault", "GoliathSkyBlock");
        steve = server.join("Steve");
        // The player needs both permission nodes to run /is create.
        for (String node : new String[] {"basecommand", "create"}) steve.setPermission("goliathskyblock." + node, true);
        steve.chat("/is create Stonehaven");
        // Ten ticks give the island creation time to finish before the island is read.
        server.tick(10);
        island = APlayer.get(steve).getIsland();
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void stackedSpawnersCountInTheIslandValueAndGoWithTheIsland() {
        // Passes the player's received messages as the failure text, so a failed creation shows
        // why it failed.
        assertTrue(island.isNormal(), steve.getReceived());
        assertSame(IntegrationGoliathSkyBlock.get(), GoliathStacker.get().getSkyBlockCore());

        World world = GoliathSkyBlock.getIslandWorld();
        Location here = new Location(world, 3, 120, 3);
        // Sneaking is held only while the six spawners are placed.
        steve.setSneaking(true);
        Block block = StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 6);
        steve.setSneaking(false);
        assertEquals(Material.MOB_SPAWNER, block.getType(), steve.getReceived());
        assertEquals(6, GoliathStackerAPI.get().getSpawnerAmount(here));

        IslandValueSpawnerEvent value = new IslandValueSpawnerEvent(island, (CreatureSpawner) block.getState(), 50);
        server.getPluginManager().callEvent(value);
        // The event's 50 per spawner is multiplied by the stack: 50 * 6 = 300.
        assertEquals(300, value.getValue());

        assertNotNull(IslandSpawnerColl.get().get(island.getId()));
        // Deleting the island must drop its IslandSpawners record, which shows as the id lookup
        // turning null.
        server.getPluginManager().callEvent(new IslandDeleteEvent(steve, here, island));
        assertNull(IslandSpawnerColl.get().get(island.getId()));
    }
}
