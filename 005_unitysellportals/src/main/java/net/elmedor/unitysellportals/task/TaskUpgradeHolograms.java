/*
 * Periodically refreshes sell-portal holograms. On each run it walks every stored island's active
 * portals and updates only those that are both enabled and loaded. The interval comes from Conf,
 * and the single shared instance is reached through get().
 */
package net.elmedor.unitysellportals.task;

import com.massivecraft.massivecore.ModuloRepeatTask;

import net.elmedor.unitysellportals.coll.IslandPortalsColl;
import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;

public class TaskUpgradeHolograms extends ModuloRepeatTask {
    
    //----------------------------------------------//
    // INSTANCE & CONSTRUCT
    //----------------------------------------------//
    
    private static final TaskUpgradeHolograms instance = new TaskUpgradeHolograms();

    public static TaskUpgradeHolograms get() { return instance; }
    
    //----------------------------------------------//
    // OVERRIDE
    //----------------------------------------------//

    @Override
    public long getDelayMillis() {
        // Read from Conf on each call rather than stored in the task.
        return Conf.get().hologramRefreshDelayMs;
    }

    @Override
    public void invoke(long l) {
        IslandPortalsColl.get().getAll().forEach(islandPortals -> {
            // Disabled or unloaded portals are skipped, so their holograms keep their last state
            // until both checks pass again.
            islandPortals.getActivePortals().stream()
                    .filter(ActivePortalWrapper::isEnabled)
                    .filter(ActivePortalWrapper::isLoaded)
                    .forEach(ActivePortalWrapper::updateHologram);
        });
    }
}
