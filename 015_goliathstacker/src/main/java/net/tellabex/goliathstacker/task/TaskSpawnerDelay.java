/*
 * Holds one shared map of locations to expiry times. addCooldown marks a location for 2500 ms,
 * isOnCooldown checks only whether the location is in the map, and the repeating invoke removes
 * entries whose time has passed.
 */
package net.tellabex.goliathstacker.task;

import com.massivecraft.massivecore.ModuloRepeatTask;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class TaskSpawnerDelay extends ModuloRepeatTask {

    private static final TaskSpawnerDelay instance = new TaskSpawnerDelay();

    public static TaskSpawnerDelay get() {
        return instance;
    }

    private final Map<Location, Long> locations = new HashMap<>();

    @Override
    public long getDelayMillis() {
        return 1000L;
    }

    @Override
    public void invoke(long l) {
        // Iterates a copy so that entries can be removed from the live map without a
        // ConcurrentModificationException.
        new HashMap<>(locations).forEach((loc, time) -> {
            if (System.currentTimeMillis() < time)
                return;

            locations.remove(loc);
        });
    }

    public void addCooldown(Location location) {
        locations.put(location, System.currentTimeMillis() + 2500);
    }

    public boolean isOnCooldown(Location location) {
        // An entry whose time has expired still counts until the next invoke removes it.
        return locations.containsKey(location);
    }

}
