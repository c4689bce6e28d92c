/*
 * Checks what plug-in start-up leaves in place on a shared test server. It looks for the island
 * world with the plug-in's chunk generator, the active island coll and its none island, the single
 * loaded schematic and its file in the data folder, and the is and island commands. The last test
 * checks that a player joined straight through the server cannot create an island.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.engine.SchematicEngine;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.generators.ChunkGeneratorWorld;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Behind the licence check, the colls, command, engines and tasks come up and the island world is made with
 * the plug-in's generator.
 */
class SkyBlockEnableTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void islandWorldIsMadeWithTheGenerator() {
        // The world is looked up by its configured name and must be the very one the plug-in
        // returns. The plug-in's default generator for that name is of the same class.
        World world = Bukkit.getWorld(Conf.get().islandWorldName);
        assertNotNull(world);
        assertTrue(world.getGenerator() instanceof ChunkGeneratorWorld);
        assertTrue(GoliathSkyBlock.get().getDefaultWorldGenerator(world.getName(), null) instanceof ChunkGeneratorWorld);
        assertEquals(world, GoliathSkyBlock.getIslandWorld());
        // an empty world: nothing but air
        assertEquals(org.bukkit.Material.AIR, world.getBlockAt(0, 64, 0).getType());
    }

    @Test
    void collsEnginesAndCommandAreUp() {
        assertNotNull(Conf.get());
        assertNotNull(LangConf.get());
        assertTrue(IslandColl.get().isActive());
        assertTrue(IslandColl.get().getNone().isNone());
        // Exactly one schematic is loaded, to match the single file written under
        // schematics/island.schematic.
        assertEquals(1, SchematicEngine.get().getSchematics().size());
        assertNotNull(SchematicEngine.get().getDefaultSchematic());
        assertTrue(new File(GoliathSkyBlock.get().getDataFolder(), "schematics/island.schematic").isFile());
        assertNotNull(server.getCommandMap().getCommand("is"));
        assertNotNull(server.getCommandMap().getCommand("island"));
    }

    @Test
    void createWithoutPermissionIsRefused() {
        // Joined through the server directly rather than the test helpers, this player is refused.
        // The test checks only that some reply came back and that no island exists under the name.
        org.bukkit.entity.Player player = server.join("Nobody");
        player.chat("/is create Nowhere");
        assertFalse(player.getReceived().isEmpty());
        assertTrue(IslandColl.get().getByName("Nowhere") == null);
    }
}
