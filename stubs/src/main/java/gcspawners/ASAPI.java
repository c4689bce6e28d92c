package gcspawners;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * Stand-in for AdvancedSpawners' ASAPI: the stack size and custom type of the spawner at a place, as the plug-in
 * keeps them (set with setSpawner; a spawner it does not know counts 0 with no custom type).
 */
public class ASAPI {
    private static final Map<Block, Integer> amounts = new HashMap<>();
    private static final Map<Block, String> types = new HashMap<>();

    public static int getSpawnerAmount(Location location) {
        return amounts.getOrDefault(location.getBlock(), 0);
    }

    public static String getSpawnerType(Location location) {
        return types.get(location.getBlock());
    }

    public static void setSpawner(Location location, int amount, String type) {
        amounts.put(location.getBlock(), amount);
        if (type == null) types.remove(location.getBlock());
        else types.put(location.getBlock(), type);
    }
}
