package com.bgsoftware.superiorskyblock.api.island;

/**
 * Stand-in for SuperiorSkyblock2's IslandPermission (the early API that has SPAWNER_BREAK).
 */
public enum IslandPermission {
    BUILD, BREAK, SPAWNER_BREAK
}
