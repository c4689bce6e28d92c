package com.bgsoftware.superiorskyblock.api.handlers;

import com.bgsoftware.superiorskyblock.api.hooks.SpawnersProvider;

/**
 * Stand-in for SuperiorSkyblock2's ProvidersManager: the spawners provider that island worth asks for spawner
 * counts.
 */
public class ProvidersManager {
    private SpawnersProvider spawnersProvider;

    public void setSpawnersProvider(SpawnersProvider spawnersProvider) { this.spawnersProvider = spawnersProvider; }

    public SpawnersProvider getSpawnersProvider() { return spawnersProvider; }
}
