package com.bgsoftware.superiorskyblock;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.handlers.GridManager;
import com.bgsoftware.superiorskyblock.api.handlers.ProvidersManager;

import org.bukkit.WorldCreator;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the SuperiorSkyblock2 plug-in: on enable it creates its islands world "SuperiorWorld" and hands
 * itself (its grid of islands and its providers) to SuperiorSkyblockAPI.
 */
public class SuperiorSkyblockPlugin extends JavaPlugin implements SuperiorSkyblock {
    private final GridManager grid = new GridManager();
    private final ProvidersManager providers = new ProvidersManager();

    @Override
    public void onEnable() {
        // Only creates the world and registers itself; SuperiorSkyblock2 itself also loads its
        // settings and islands on enable.
        getServer().createWorld(new WorldCreator("SuperiorWorld"));
        SuperiorSkyblockAPI.setPluginInstance(this);
    }

    @Override
    public GridManager getGrid() { return grid; }

    @Override
    public ProvidersManager getProviders() { return providers; }
}
