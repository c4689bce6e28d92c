/*
 * Main plugin class that starts the stacker through the MassiveCore lifecycle. A connection check
 * gates enabling. The command, data collections, optional log database, event engines,
 * integrations and the spawner delay task are then activated in that order. Afterwards, the first
 * active skyblock integration becomes the shared island backend. A null backend means spawner
 * stacking is off, which other code reads through isSpawnerStackingDisabled. On disable, live
 * stacks are destroyed and spawner chunk data is saved.
 */
package net.tellabex.goliathstacker;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import lombok.Getter;

import net.tellabex.goliathstacker.cmd.StackerCommand;
import net.tellabex.goliathstacker.coll.ConfColl;
import net.tellabex.goliathstacker.coll.DropsConfColl;
import net.tellabex.goliathstacker.coll.IslandSpawnerColl;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MiscItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MiscMobStackEngine;
import net.tellabex.goliathstacker.engine.MobDeathEngine;
import net.tellabex.goliathstacker.engine.MobSpawnEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.engine.SpawnerChunkSaveEngine;
import net.tellabex.goliathstacker.engine.SpawnerInteractEngine;
import net.tellabex.goliathstacker.engine.SpawnerSpawnEngine;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.integration.ISkyBlockCore;
import net.tellabex.goliathstacker.integration.askyblock.IntegrationASkyBlock;
import net.tellabex.goliathstacker.integration.clearlag.IntegrationClearLag;
import net.tellabex.goliathstacker.integration.goliathskyblock.IntegrationGoliathSkyBlock;
import net.tellabex.goliathstacker.integration.superiorskyblock2.IntegrationSuperiorSkyBlock2;
import net.tellabex.goliathstacker.task.TaskSpawnerDelay;

public class GoliathStacker extends MassivePlugin {
    /**
     * Set by the constructor, so get() returns null until the platform has created the plugin.
     */
    private static GoliathStacker instance;

    public static GoliathStacker get() {
        return instance;
    }

    public GoliathStacker() {
        GoliathStacker.instance = this;
    }

    /**
     * -- GETTER --
     *  Gets the SkyBlockCore integration
     *
     * @return the ISkyBlockCore integration
     */
    @Getter
    private ISkyBlockCore skyBlockCore = null;

    @Override
    public boolean onEnablePre() {
        // When connect() fails, enabling stops here with false and the superclass pre-enable step
        // never runs.
        AuthUtil authUtil = new AuthUtil(this);
        if (!authUtil.connect()) {
            return false;
        }
        return super.onEnablePre();
    }

    @Override
    public void onEnableInner() {
        this.activate(
            StackerCommand.class
        );

        this.activate(
            ConfColl.class, DropsConfColl.class, IslandSpawnerColl.class
        );

        // Reads Conf through Conf.get(), so it sits after the collection activations; with logs
        // disabled, the log database is not activated at all.
        if (isSpawnerLogsEnabled())
            this.activate(SpawnerBlockLogDatabase.class);

        this.activate(
        ItemStackEntityEngine.class, MiscItemStackEntityEngine.class, MiscMobStackEngine.class, MobDeathEngine.class,
                MobSpawnEngine.class, MobStackEngine.class, SpawnerChunkSaveEngine.class, SpawnerInteractEngine.class,
                SpawnerSpawnEngine.class
        );

        // Integrations are activated here so that onEnablePost can ask each one whether it is
        // active.
        this.activate(
                IntegrationASkyBlock.class, IntegrationClearLag.class, IntegrationGoliathSkyBlock.class,
                IntegrationSuperiorSkyBlock2.class
        );

        this.activate(TaskSpawnerDelay.class);
    }

    @Override
    public void onEnablePost() {
        // Picks the backend by fixed priority: GoliathSkyBlock, then ASkyBlock, then
        // SuperiorSkyBlock2, and the first active one wins. For example, with ASkyBlock and
        // SuperiorSkyBlock2 both active, ASkyBlock is used. With none active, skyBlockCore stays
        // null and only a log line is written.
        if (IntegrationGoliathSkyBlock.get().isIntegrationActive())
            this.skyBlockCore = IntegrationGoliathSkyBlock.get();
        else if (IntegrationASkyBlock.get().isIntegrationActive())
            this.skyBlockCore = IntegrationASkyBlock.get();
        else if (IntegrationSuperiorSkyBlock2.get().isIntegrationActive())
            this.skyBlockCore = IntegrationSuperiorSkyBlock2.get();
        else
            get().log("SPAWNER STACKING DISABLED DUE TO NOT FINDING AN INTEGRATION TO LINK TO");
        super.onEnablePost();
    }

    @Override
    public void onDisable() {
        // Stacks are destroyed before the spawner chunk save and before the superclass shuts down.
        MobStackEngine.get().destroy();
        ItemStackEntityEngine.get().destroy();
        SpawnerChunkSaveEngine.get().save();
        super.onDisable();
    }

    public boolean isSpawnerLogsEnabled() {
        return Conf.get().enableSpawnerLogs;
    }

    /**
     * True exactly when onEnablePost found no active integration, so callers skip spawner
     * features.
     */
    public boolean isSpawnerStackingDisabled() {
        return this.skyBlockCore == null;
    }

    /**
     * Logs a message if debug mode is enabled
     *
     * @param message The message to send through debug
     */
    public void logDebug(String message) {
        if (Conf.get().debug)
            this.log(message);
    }
}
