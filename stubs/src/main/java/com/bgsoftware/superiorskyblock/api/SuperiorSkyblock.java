package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.api.handlers.GridManager;
import com.bgsoftware.superiorskyblock.api.handlers.ProvidersManager;

/**
 * Stand-in for SuperiorSkyblock2's SuperiorSkyblock: the plug-in's grid of islands and its providers.
 */
public interface SuperiorSkyblock {
    GridManager getGrid();

    ProvidersManager getProviders();
}
