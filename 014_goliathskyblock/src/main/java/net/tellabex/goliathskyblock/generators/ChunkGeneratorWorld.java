/*
 * World generator that returns fresh, unfilled chunk data for every chunk, so generated worlds are
 * all air; the coordinates, random source and biome grid are ignored.
 */
package net.tellabex.goliathskyblock.generators;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates empty (void) chunks: every block is air.
 */
public class ChunkGeneratorWorld extends ChunkGenerator {

    @Override
    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        return createChunkData(world);
    }
}
