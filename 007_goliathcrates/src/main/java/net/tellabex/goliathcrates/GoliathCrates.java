/*
 * Plugin entry point: on enable it first runs the AuthUtil connection check and stops if that
 * fails, then activates the commands, the data collections, the event engines and the
 * PlaceholderAPI integration, in that order. The static instance set in the constructor is how
 * other classes reach the plugin through get(). On disable it removes the holograms of every
 * stored crate before the parent shutdown runs.
 */
package net.tellabex.goliathcrates;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathcrates.coll.CPlayerColl;
import net.tellabex.goliathcrates.coll.ConfColl;
import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.command.CrateAnimationToggleCommand;
import net.tellabex.goliathcrates.command.CrateCommand;
import net.tellabex.goliathcrates.engine.CrateAdminEngine;
import net.tellabex.goliathcrates.engine.CrateInteractEngine;
import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.integration.IntegrationPlaceholderAPI;

public class GoliathCrates extends MassivePlugin {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static GoliathCrates instance;

    public static GoliathCrates get() {
        return instance;
    }

    public GoliathCrates() {
        // Set as soon as the plugin object is constructed, so get() returns this instance to any
        // code that runs during enable.
        GoliathCrates.instance = this;
    }

    @Override
    public boolean onEnablePre() {
        AuthUtil authUtil = new AuthUtil(this);
        // When connect() fails, false is returned without calling the parent's pre-enable step.
        if (!authUtil.connect()) {
            return false;
        }

        return super.onEnablePre();
    }

    // -------------------------------------------- //
    // ENABLE
    // -------------------------------------------- //

    @Override
    public void onEnableInner() {
        this.activate(
                CrateAnimationToggleCommand.class,
                CrateCommand.class);

        this.activate(
                ConfColl.class,
                CPlayerColl.class,
                CrateEntityColl.class);

        this.activate(
                CrateAdminEngine.class,
                CrateInteractEngine.class);

        this.activate(
                IntegrationPlaceholderAPI.class);
    }

    @Override
    public void onDisable() {
        // Runs before the parent's disable step, while the crate collection can still be read, so
        // each stored crate's holograms are removed.
        CrateEntityColl.get().getAll().forEach(CrateEntity::removeHolograms);
        super.onDisable();
    }

}
