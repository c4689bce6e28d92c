/*
 * Gives other code one place to add timed boosters to a player, to the whole server or to an
 * island, and to check whether a player has any booster active. Each add method converts seconds
 * to milliseconds, builds a BoosterWrapper tagged with the BoosterTarget for that scope, and hands
 * it to the matching PlayerBoosters, GlobalBoosters or IslandBoosters entity.
 */
package net.tellabex.goliathboosters.api;

import com.massivecraft.massivecore.util.time.TimeUnit;

import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.IslandBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Player;

public class BoosterAPI {

    private static final BoosterAPI instance = new BoosterAPI();

    public static BoosterAPI get() {
        return instance;
    }

    public void addPersonalBooster(Player player, BoosterType type, int percent, int durationSeconds, String name) {
        // The conversion's result is cast to long before the wrapper is built; for example, 3600
        // seconds becomes 3,600,000 ms.
        long durationMilis = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, durationSeconds);
        BoosterWrapper wrapper = new BoosterWrapper(name, type, BoosterTarget.PERSONAL, percent, durationMilis);
        PlayerBoosters.get(player).addBooster(wrapper);
    }

    public void addGlobalBooster(BoosterType type, int percent, int durationSeconds, String name) {
        long durationMilis = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, durationSeconds);
        BoosterWrapper wrapper = new BoosterWrapper(name, type, BoosterTarget.GLOBAL, percent, durationMilis);
        GlobalBoosters.get().addBooster(wrapper);
    }

    public void addIslandBooster(Island island, BoosterType type, int percent, int durationSeconds, String name) {
        long durationMilis = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, durationSeconds);
        BoosterWrapper wrapper = new BoosterWrapper(name, type, BoosterTarget.ISLAND, percent, durationMilis);
        // Unlike the player and global paths, the island lookup passes true as a second argument.
        IslandBoosters.get(island, true).addBooster(wrapper);
    }

    /**
     * Only the player's own boosters are checked; global and island boosters are not consulted.
     */
    public boolean hasBoosterActive(Player player) {
        return PlayerBoosters.get(player).isAnyBoosterActive();
    }
}
