package com.wasteofplastic.askyblock;

import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the ASkyBlock plug-in: on enable it creates its island world "ASkyBlock" and nether world
 * "ASkyBlock_nether"; the islands are kept by ASkyBlockAPI.
 */
public class ASkyBlock extends JavaPlugin {

    @Override
    public void onEnable() {
        getServer().createWorld(new WorldCreator("ASkyBlock"));
        getServer().createWorld(new WorldCreator("ASkyBlock_nether").environment(World.Environment.NETHER));
    }
}
