/*
 * Reacts to ClearLag's entity-removal event by clearing this plugin's item stacks and mob stacks
 * in the same world. It then logs how many of each were cleared.
 */
package net.tellabex.goliathstacker.integration.clearlag;

import com.massivecraft.massivecore.Engine;

import me.minebuilders.clearlag.events.EntityRemoveEvent;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;

import org.bukkit.event.EventHandler;

public class EngineClearLag extends Engine {

    private final static EngineClearLag instance = new EngineClearLag();
    public static EngineClearLag get() { return instance; }

    @EventHandler
    public void onClear(EntityRemoveEvent event) {
        // The returned count of item stacks feeds the log line below.
        int itemAmount = ItemStackEntityEngine.get().destroy(event.getWorld());
        // Item stacks and mob stacks of the world are destroyed (their entities removed) and untracked.
        int mobAmount = MobStackEngine.get().destroyAndDelete(event.getWorld());

        // Example output: "Cleared 3 item stacks and 5 mob stacks from world."
        GoliathStacker.get().log(new Object[]{"Cleared " + itemAmount + " item stacks and " + mobAmount + " mob stacks from " + event.getWorld().getName() + "."});
    }

}
