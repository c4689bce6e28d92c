package com.bgsoftware.superiorskyblock.api.hooks;

import com.bgsoftware.superiorskyblock.api.objects.Pair;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for SuperiorSkyblock2's SpawnersProvider: a stacker plug-in's spawner count (and type) at a location and
 * the type of a spawner item.
 */
public interface SpawnersProvider {
    Pair<Integer, String> getSpawner(Location location);

    String getSpawnerType(ItemStack itemStack);
}
