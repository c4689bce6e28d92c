package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

/**
 * Stand-in for Bukkit's WorldCreator: the name, environment and generator of a world to make.
 */
public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;
    private ChunkGenerator generator;

    public WorldCreator(String name) { this.name = name; }

    public static WorldCreator name(String name) { return new WorldCreator(name); }

    public String name() { return name; }
    public World.Environment environment() { return environment; }
    public WorldCreator environment(World.Environment env) { this.environment = env; return this; }
    public ChunkGenerator generator() { return generator; }
    public WorldCreator generator(ChunkGenerator generator) { this.generator = generator; return this; }

    /** Looks the generator up by plug-in name, as bukkit.yml's generator setting does. */
    public WorldCreator generator(String generator) {
        this.generator = Bukkit.getServer().getGenerator(name, generator);
        return this;
    }

    private WorldType type = WorldType.NORMAL;
    public WorldType type() { return type; }
    public WorldCreator type(WorldType type) { this.type = type; return this; }

    public World createWorld() { return Bukkit.createWorld(this); }
}
