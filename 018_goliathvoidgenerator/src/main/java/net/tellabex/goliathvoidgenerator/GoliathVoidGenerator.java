/*
 * Registers a MassiveCore plugin that hands out one shared ChunkGeneratorWorld as the default
 * generator, created on enable or on first request.
 */
package net.tellabex.goliathvoidgenerator;

import com.massivecraft.massivecore.MassivePlugin;

import net.tellabex.goliathskyblock.generators.ChunkGeneratorWorld;

import org.bukkit.generator.ChunkGenerator;

public class GoliathVoidGenerator extends MassivePlugin {
    ///////////////////
    ///   STATIC    ///
    ///////////////////

    private static GoliathVoidGenerator instance;

    public static GoliathVoidGenerator get() {
        return instance;
    }

    /**
     * The server constructs the plugin, so get() returns null before that.
     */
    public GoliathVoidGenerator() { instance = this; }


    ///////////////////
    ///  Variables  ///
    ///////////////////
    private ChunkGenerator chunkGenerator;

    @Override
    public void onEnableInner() {
        // Replaces any generator made earlier in getDefaultWorldGenerator; worlds given that one
        // keep it.
        this.chunkGenerator = new ChunkGeneratorWorld();
    }

    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        // Creates the generator if called before onEnableInner, so callers never get null;
        // worldName and id are ignored, so every world shares it.
        if(this.chunkGenerator == null) { this.chunkGenerator = new ChunkGeneratorWorld(); }
        return this.chunkGenerator;
    }
}
