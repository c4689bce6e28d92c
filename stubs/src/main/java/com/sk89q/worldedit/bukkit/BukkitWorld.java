package com.sk89q.worldedit.bukkit;

import org.bukkit.World;

import com.sk89q.worldedit.world.registry.WorldData;

/**
 * Stand-in for WorldEdit's BukkitWorld: a Bukkit world as WorldEdit sees it.
 */
public class BukkitWorld {
    private final World world;

    public BukkitWorld(World world) { this.world = world; }

    public World getWorld() { return world; }
    public WorldData getWorldData() { return new WorldData(); }
}
