/*
 * Boots the skyblock plugin: it turns on the stored configuration and player and island data
 * first, then the island command, log databases, event engines, integrations and background tasks,
 * and stops if the island distance is unset. After enabling it loads schematics, registers
 * upgrades and, on the next server tick, forces the island world to load and checks that this
 * plugin's generator is attached to it. The island world is created lazily, cached in a static
 * field, optionally registered with Multiverse, and given spawn limits from Conf. On shutdown,
 * pending island chunk deletions are run before the base plugin disables.
 */
package net.tellabex.goliathskyblock;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.logging.Level;

import net.tellabex.goliathskyblock.cmd.island.CmdIsland;
import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.coll.BlockValueConfColl;
import net.tellabex.goliathskyblock.coll.ConfColl;
import net.tellabex.goliathskyblock.coll.DataConfColl;
import net.tellabex.goliathskyblock.coll.InventoryConfColl;
import net.tellabex.goliathskyblock.coll.IslandChestColl;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.coll.IslandPermConfColl;
import net.tellabex.goliathskyblock.coll.LangConfColl;
import net.tellabex.goliathskyblock.coll.PointsConfColl;
import net.tellabex.goliathskyblock.coll.UpgradeConfColl;
import net.tellabex.goliathskyblock.coll.ValueBlocksConfColl;
import net.tellabex.goliathskyblock.databases.IslandBankLogsDatabase;
import net.tellabex.goliathskyblock.databases.IslandChestLogsDatabase;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.BorderEngine;
import net.tellabex.goliathskyblock.engine.ChatEngine;
import net.tellabex.goliathskyblock.engine.ChestEngine;
import net.tellabex.goliathskyblock.engine.CleanSuperFlatEngine;
import net.tellabex.goliathskyblock.engine.EntityLimitsEngine;
import net.tellabex.goliathskyblock.engine.FlightEngine;
import net.tellabex.goliathskyblock.engine.FlyingMobEngine;
import net.tellabex.goliathskyblock.engine.GodModeEngine;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.engine.InventorySaveEngine;
import net.tellabex.goliathskyblock.engine.IslandGuardEngine;
import net.tellabex.goliathskyblock.engine.IslandLevelEngine;
import net.tellabex.goliathskyblock.engine.JoinEngine;
import net.tellabex.goliathskyblock.engine.OreGeneratorEngine;
import net.tellabex.goliathskyblock.engine.PlayerGuardEngine;
import net.tellabex.goliathskyblock.engine.SchematicEngine;
import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.generators.ChunkGeneratorWorld;
import net.tellabex.goliathskyblock.integration.advancedspawners.IntegrationAdvancedSpawners;
import net.tellabex.goliathskyblock.integration.goliathboosters.IntegrationGoliathBoosters;
import net.tellabex.goliathskyblock.integration.goliathessentials.IntegrationGoliathEssentials;
import net.tellabex.goliathskyblock.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathskyblock.integration.goliathtools.IntegrationGoliathTools;
import net.tellabex.goliathskyblock.integration.placeholderapi.IntegrationPlaceholderAPI;
import net.tellabex.goliathskyblock.integration.warboosters.IntegrationWarBoosters;
import net.tellabex.goliathskyblock.integration.warstacker.IntegrationWarStacker;
import net.tellabex.goliathskyblock.integration.wildstacker.IntegrationWildStacker;
import net.tellabex.goliathskyblock.integration.worldedit.IntegrationWorldEdit;
import net.tellabex.goliathskyblock.tasks.DeleteIslandChunkTask;
import net.tellabex.goliathskyblock.tasks.FlyingMobTask;
import net.tellabex.goliathskyblock.tasks.IslandCreateTask;
import net.tellabex.goliathskyblock.tasks.IslandTopTrackerTask;
import net.tellabex.goliathskyblock.tasks.IslandTopUpdateTask;
import net.tellabex.goliathskyblock.tasks.IslandValueCollectTask;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;
import net.tellabex.goliathskyblock.upgrade.upgrades.IslandChestUpgrade;
import net.tellabex.goliathskyblock.upgrade.upgrades.IslandSizeUpgrade;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.generator.ChunkGenerator;

public class GoliathSkyBlock extends MassivePlugin {
    /**
     * Set by the constructor, so get() returns null until the server has built the plugin object.
     */
    private static GoliathSkyBlock instance;

    public static GoliathSkyBlock get() {
        return instance;
    }

    /**
     * Lazily filled by getIslandWorld() and kept for the life of the class.
     */
    private static World ISLAND_WORLD = null;
    /**
     * One shared generator handed to the server for any world whose configured generator names
     * this plugin.
     */
    private final ChunkGenerator chunkGenerator = new ChunkGeneratorWorld();

    public GoliathSkyBlock() {
        instance = this;
    }

    @Override
    public boolean onEnablePre() {
        // If the AuthUtil connection fails, enabling stops here by returning false, and the base
        // pre-enable step is skipped.
        AuthUtil auther = new AuthUtil(this);
        if (!auther.connect()) {
            return false;
        }
        return super.onEnablePre();
    }

    @SuppressWarnings("unchecked")
    public void onEnableInner() {
        // Collections come first because the check below, and the command, engines and tasks, read
        // Conf and island or player data through them.
        this.activate(ConfColl.class, BlockValueConfColl.class, InventoryConfColl.class, IslandPermConfColl.class, IslandChestColl.class, LangConfColl.class, PointsConfColl.class, UpgradeConfColl.class, DataConfColl.class, ValueBlocksConfColl.class, IslandColl.class, APlayerColl.class);
        this.activate(CmdIsland.class);
        this.activate(IslandBankLogsDatabase.class, IslandChestLogsDatabase.class, IslandLogsDatabase.class);
        this.activate(BorderEngine.class, ChatEngine.class, ChestEngine.class, CleanSuperFlatEngine.class, EntityLimitsEngine.class, FlightEngine.class, FlyingMobEngine.class, GodModeEngine.class, GridEngine.class, InventorySaveEngine.class, IslandGuardEngine.class, IslandLevelEngine.class, JoinEngine.class, OreGeneratorEngine.class, PlayerGuardEngine.class, SchematicEngine.class, UpgradeEngine.class);
        this.activate(IntegrationAdvancedSpawners.class, IntegrationGoliathBoosters.class, IntegrationGoliathEssentials.class, IntegrationGoliathStacker.class, IntegrationGoliathTools.class, IntegrationPlaceholderAPI.class, IntegrationWarBoosters.class, IntegrationWarStacker.class, IntegrationWildStacker.class, IntegrationWorldEdit.class);
        this.activate(DeleteIslandChunkTask.class, FlyingMobTask.class, IslandCreateTask.class, IslandTopTrackerTask.class, IslandValueCollectTask.class);

        // Read only after ConfColl is active. Any distance of 0 or below counts as not yet
        // configured, and the plugin shuts itself down rather than lay out islands.
        if (Conf.get().islandDistance < 1) {
            log(Level.SEVERE, "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
            log(Level.SEVERE, "More setup is required. Go to /mstore/goliathskyblock_conf and edit it.");
            log(Level.SEVERE, " ");
            log(Level.SEVERE, "Make sure you set the island distance. If upgrading, set it to what it was before.");
            log(Level.SEVERE, " ");
            log(Level.SEVERE, "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
            suicide();
        }
    }

    @Override
    public void onEnablePost() {
        // Skips all post-enable work when onEnableInner has already shut the plugin down.
        if (!this.isEnabled()) return;

        SchematicEngine schematicEngine = SchematicEngine.get();
        schematicEngine.loadSchematics();

        // Deferred to the scheduler so the world is loaded and checked once the server is ticking,
        // not during enable.
        super.getServer().getScheduler().runTask(this, () -> {
            // Force the world to load onto the server
            GoliathSkyBlock.getIslandWorld();
            // A world that loaded without a generator was not set up with this plugin's generator,
            // so islands could not be generated correctly and the plugin disables itself.
            if (Bukkit.getWorld(Conf.get().islandWorldName).getGenerator() == null) {
                log(Level.SEVERE, "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
                log(Level.SEVERE, "The generator for " + GoliathSkyBlock.get().getName() + " is not registered so the plugin cannot start.");
                log(Level.SEVERE, " ");
                log(Level.SEVERE, "Make sure you have the following in bukkit.yml (case sensitive):");
                log(Level.SEVERE, "worlds:");
                log(Level.SEVERE, " ");
                log(Level.SEVERE, "  # The next line must be the name of your world:");
                log(Level.SEVERE, "  " + Conf.get().islandWorldName + ":");
                log(Level.SEVERE, "    generator: " + GoliathSkyBlock.get().getName());
                log(Level.SEVERE, " ");
                log(Level.SEVERE, "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+");
                suicide();
                return;
            }
            // Turns the sendCommandFeedback gamerule off through a console command; any exception
            // from dispatching is ignored so startup goes on.
            if (Conf.get().silenceCommandFeedback) {
                try {
                    log("Silencing command feedback for Ops...");
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:gamerule sendCommandFeedback false");
                    log("If you do not want this, do /gamerule sendCommandFeedback true");
                } catch (Exception ignored) {}
            }
        });

        UpgradeEngine upgradeEngine = UpgradeEngine.get();
        // Each upgrade type is bound to the object that implements it before any task or command
        // uses UpgradeEngine.
        upgradeEngine.registerUpgrade(UpgradeType.ISLAND_CHEST, new IslandChestUpgrade());
        upgradeEngine.registerUpgrade(UpgradeType.ISLAND_SIZE, new IslandSizeUpgrade());

        // IslandTopUpdateTask is activated a tick later through the scheduler instead of alongside
        // the other tasks in onEnableInner.
        Bukkit.getScheduler().runTask(this, () -> GoliathSkyBlock.this.activate(IslandTopUpdateTask.class));

        super.onEnablePost();
    }

    @Override
    public void onDisable() {
        // Integer.MAX_VALUE as the limit asks the task to delete every remaining chunk now, before
        // shutdown, rather than a batch per run.
        int chunksLeft = DeleteIslandChunkTask.get().getPendingChunksToDelete();
        if (chunksLeft > 0) {
            log(Txt.parse("Deleting the remaining %d chunks.", chunksLeft));
            DeleteIslandChunkTask.get().deleteChunks(Integer.MAX_VALUE);
        }

        super.onDisable();
    }

    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        return this.chunkGenerator;
    }

    /**
     * Loads the world, or creates it if absent, as a flat normal world using the island chunk
     * generator, and caches it. If createWorld returns null the cache stays null, so the next call
     * tries again.
     */
    public static World getIslandWorld() {
        if (ISLAND_WORLD == null) {
            ISLAND_WORLD = WorldCreator.name(Conf.get().islandWorldName).type(WorldType.FLAT).environment(World.Environment.NORMAL).generator(new ChunkGeneratorWorld()).createWorld();

            // Multiverse registration dispatches console commands, so when this runs off the main
            // thread it is handed to the scheduler instead of running inline.
            if (Bukkit.getServer().getPluginManager().isPluginEnabled("Multiverse-Core")) {
                if (!Bukkit.isPrimaryThread()) {
                    Bukkit.getScheduler().runTask(GoliathSkyBlock.get(), GoliathSkyBlock::registerMultiverse);
                } else {
                    registerMultiverse();
                }
            }

            // Spawn limits from Conf are applied once, when the world is first cached; later Conf
            // changes are not picked up by this method.
            if (ISLAND_WORLD != null) {
                ISLAND_WORLD.setWaterAnimalSpawnLimit(Conf.get().waterAnimalChunkLimit);
                ISLAND_WORLD.setMonsterSpawnLimit(Conf.get().monsterChunkLimit);
                ISLAND_WORLD.setAnimalSpawnLimit(Conf.get().animalChunkLimit);
            }
        }
        return ISLAND_WORLD;
    }

    /**
     * Imports the island world into Multiverse, then sets its generator to this plugin. A false
     * result from the second command is reported as an outdated Multiverse; any exception disables
     * the plugin.
     */
    private static void registerMultiverse() {
        GoliathSkyBlock.get().log("Trying to register Island Generator with Multiverse");
        try {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv import " + Conf.get().islandWorldName + " normal -g " + GoliathSkyBlock.get().getName());
            if (!Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv modify set generator " + GoliathSkyBlock.get().getName() + " " + Conf.get().islandWorldName)) {
                GoliathSkyBlock.get().log(Level.SEVERE, "Multiverse is out of date! - Upgrade to the last version!");
            }
        } catch (Exception e) {
            GoliathSkyBlock.get().log(Level.SEVERE, "Not successful! Disabling the plugin...");
            Bukkit.getPluginManager().disablePlugin(GoliathSkyBlock.get());
        }
    }
}
