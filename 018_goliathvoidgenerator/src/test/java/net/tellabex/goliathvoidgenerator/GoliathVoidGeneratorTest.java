/*
 * Starts only the void generator plug-in and checks that a world created with that generator name
 * gets a ChunkGeneratorWorld and stays empty.
 */
package net.tellabex.goliathvoidgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GoliathVoidGeneratorTest {
    private Server server;

    @AfterEach
    void stop() { server.shutdown(); }

    @Test
    void worldWithThisGeneratorHasNoBlocks() {
        server = Server.start(new File("."), "GoliathVoidGenerator");
        assertTrue(GoliathVoidGenerator.get().isEnabled());
        World world = new WorldCreator("void").generator("GoliathVoidGenerator").createWorld();
        assertTrue(world.getGenerator() instanceof net.tellabex.goliathskyblock.generators.ChunkGeneratorWorld);
        // Loads the 25 chunks from -2 to 2 on both axes, so generation runs before the checks.
        for (int cx = -2; cx <= 2; cx++) for (int cz = -2; cz <= 2; cz++) world.getChunkAt(cx, cz);
        assertEquals(Material.AIR, world.getBlockAt(0, 0, 0).getType());
        assertEquals(Material.AIR, world.getBlockAt(8, 64, 8).getType());
        // An empty block store means none of those 25 chunks received a single block.
        assertTrue(world.blocks().isEmpty(), "no chunk got a block");
    }
}
