package com.sk89q.worldedit.world.registry;

/**
 * Stand-in for WorldEdit's WorldData: the block registry of a world (the stand-in names blocks by Material).
 */
public class WorldData {
}
