/*
 * Plugin entry point that keeps a static handle to itself and, on enable, activates in order the
 * stored collections, the admin command, the block, collision and chunk engines, the stacker
 * integration and the hologram upgrade task. On disable it removes the holograms of loaded active
 * portals across all islands, then hands off to the base shutdown.
 */
package net.elmedor.unitysellportals;

import com.massivecraft.massivecore.MassivePlugin;

import net.elmedor.unitysellportals.coll.ConfColl;
import net.elmedor.unitysellportals.coll.IslandPortalsColl;
import net.elmedor.unitysellportals.command.SellPortalCommand;
import net.elmedor.unitysellportals.engine.EnginePortalBlock;
import net.elmedor.unitysellportals.engine.EnginePortalCollide;
import net.elmedor.unitysellportals.engine.EnginePortalLoad;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.integration.goliathstacker.IntegrationGoliathStacker;
import net.elmedor.unitysellportals.task.TaskUpgradeHolograms;

public class UnitySellPortals extends MassivePlugin {

    // -------------------------------------------- //
    // INSTANCE FETCHING (FOR CONVENIENCE)
    // -------------------------------------------- //

    private static UnitySellPortals instance;

    /**
     * Returns the instance set by the constructor, so it is null until the server has constructed
     * the plugin.
     */
    public static UnitySellPortals get() {
        return instance;
    }

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    public UnitySellPortals() {
        instance = this;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void onEnableInner() {
        // Collections are activated first so the config and island portal records exist before the
        // command, engines and task that read them are registered.
        this.activate(
                ConfColl.class,
                IslandPortalsColl.class
        );
        this.activate(
                SellPortalCommand.class
        );
        this.activate(
                EnginePortalBlock.class,
                EnginePortalCollide.class,
                EnginePortalLoad.class
        );

        this.activate(
                IntegrationGoliathStacker.class
        );

        this.activate(
                TaskUpgradeHolograms.class
        );
    }

    @Override
    public void onDisable() {
        // Remove the holograms of all loaded portals before shutting down
        IslandPortalsColl.get().getAll().forEach(islandPortals -> {
            // Portals failing isLoaded are skipped; chunk unloads already delete holograms through
            // EnginePortalLoad.
            islandPortals.getActivePortals().stream()
                    .filter(ActivePortalWrapper::isLoaded)
                    .forEach(ActivePortalWrapper::deleteHologram);
        });
        // The base shutdown runs only after the holograms are gone.
        super.onDisable();
    }
}
