/*
 * Answers SuperiorSkyblock2's spawner queries with this plugin's stack counts and SilkSpawners
 * item types.
 */
package net.tellabex.goliathstacker.integration.superiorskyblock2;

import com.bgsoftware.superiorskyblock.api.hooks.SpawnersProvider;
import com.bgsoftware.superiorskyblock.api.objects.Pair;
import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;

import net.tellabex.goliathstacker.api.GoliathStackerAPI;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class SuperiorSpawnerProvider implements SpawnersProvider {

    public Pair<Integer, String> getSpawner(Location location) {
        int blockCount = GoliathStackerAPI.get().getSpawnerAmount(location);
        // The pair's first value is the stacked spawner amount at the location, and the type is
        // left null.
        return new Pair<>(blockCount, null);
    }

    public String getSpawnerType(ItemStack itemStack) {
        return IntegrationSilkSpawners.get().getEntityTypeFromItemStack(itemStack).name();
    }

}
