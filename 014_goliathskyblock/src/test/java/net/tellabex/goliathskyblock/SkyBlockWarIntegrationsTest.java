/*
 * Boots one test server with the WarBoosters and WarStacker plug-ins present, joins a player and
 * creates an island for them, keeping all three in static fields that every test shares. The tests
 * fire booster and stacker events straight through the plug-in manager and read the results back
 * from the events or from the island. Because the island is shared, a test restores anything it
 * changes, such as the exp upgrade level, so the order of the tests does not matter.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import net.tellabex.goliathboosters.event.BoosterApplyEvent;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.integration.goliathboosters.IntegrationGoliathBoosters;
import net.tellabex.goliathskyblock.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathskyblock.integration.warboosters.IntegrationWarBoosters;
import net.tellabex.goliathskyblock.integration.warstacker.IntegrationWarStacker;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * WarBoosters and WarStacker (006's and 015's events under their older plug-in names), active when those
 * plug-ins are there; with WarStacker there, plain mob deaths no longer count towards island levels.
 */
class SkyBlockWarIntegrationsTest {
    private static Server server;
    private static Player owner;
    private static Island island;

    @BeforeAll
    static void start() {
        // The server comes first, then the player, then the island, since creating the island
        // needs both of the others.
        server = SkyBlockIntegrationsTest.start(new String[0], "WarBoosters", "WarStacker");
        owner = SkyBlockTests.join(server, "Warrior");
        island = SkyBlockCreateTest.create(server, owner, "Warisle");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Returns a clone, so callers can move or read the location without changing the island's
     * stored home.
     */
    private static Location home() { return island.getIslandHome().clone(); }

    /**
     * Reads the island's sheep kill count, or 0 when there is no sheep entry yet, so the before
     * and after values can always be compared.
     */
    private static int sheepProgress() { return island.getLevelEntityProgression().getOrDefault(EntityType.SHEEP, 0); }

    @Test
    void onlyTheWarIntegrationsAreActive() {
        assertTrue(IntegrationWarBoosters.get().isIntegrationActive());
        assertTrue(IntegrationWarStacker.get().isIntegrationActive());
        assertFalse(IntegrationGoliathBoosters.get().isIntegrationActive());
        assertFalse(IntegrationGoliathStacker.get().isIntegrationActive());
    }

    @Test
    void warBoostersShowsAndAppliesTheIslandExpUpgrade() {
        island.setUpgradeLevel(UpgradeType.EXP_BOOST, 1);
        try {
            // The tier threshold is a multiplier that is turned into whole percent; for example, a
            // threshold of 1.25 gives (1.25 - 1) * 100 = 25, and the int cast drops any fraction.
            int percent = (int) ((UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, 1).doubleValue() - 1) * 100);
            BoosterApplyEvent apply = new BoosterApplyEvent(owner, BoosterType.EXP, 10);
            server.getPluginManager().callEvent(apply);
            // The integration adds the upgrade's percent to the booster's own 10, so in that
            // example 10 plus 25 gives 35.
            assertEquals(10 + percent, apply.getPercentBoost());
            BoosterDisplayEvent display = new BoosterDisplayEvent(owner, new ArrayList<>(), BoosterType.EXP);
            server.getPluginManager().callEvent(display);
            // The display list starts empty, so the entry at index 0 can only be the one the
            // integration added.
            assertEquals("Island Exp Upgrade", display.getActiveBoosters().get(0).getDescription());

            // other booster types and islandless players are left alone
            BoosterApplyEvent money = new BoosterApplyEvent(owner, BoosterType.MONEY, 0);
            server.getPluginManager().callEvent(money);
            assertEquals(0, money.getPercentBoost());
            // Drifter joins without an island, so nothing should be added to the zero boost.
            BoosterApplyEvent drifter = new BoosterApplyEvent(SkyBlockTests.join(server, "Drifter"), BoosterType.EXP, 0);
            server.getPluginManager().callEvent(drifter);
            assertEquals(0, drifter.getPercentBoost());
        } finally {
            // Resets the upgrade in finally, so a failed assertion still leaves the shared island
            // at level 0 for the other tests.
            island.setUpgradeLevel(UpgradeType.EXP_BOOST, 0);
        }
    }

    @Test
    void warStackerCreditsStackedKillsInsteadOfPlainDeaths() {
        int before = sheepProgress();
        Animals sheep = new Animals(EntityType.SHEEP, home());
        sheep.setKiller(owner);
        // A plain death with the owner as killer; with WarStacker present, the island's count must
        // stay unchanged.
        server.getPluginManager().callEvent(new EntityDeathEvent(sheep, new ArrayList<>()));
        assertEquals(before, sheepProgress(), "plain deaths are WarStacker's to count");

        // A stack death of 30 sheep killed by the owner adds all 30 to the island's sheep progress
        // at once.
        server.getPluginManager().callEvent(new EntityStackDeathEvent(sheep, true, 30, "SHEEP", EntityStackDeathEvent.DeathReason.PLAYER_KILLED, owner));
        assertEquals(before + 30, sheepProgress());
        // The drop event for the same stack must leave at least one item in the home world whose
        // stack has a drop value in ValueBlocksConf.
        server.getPluginManager().callEvent(new EntityStackDropItemsEvent(sheep, 0, new ArrayList<>(), 30, EntityStackDeathEvent.DeathReason.PLAYER_KILLED));
        assertTrue(home().getWorld().getEntities().stream().anyMatch(e -> e instanceof Item && ValueBlocksConf.get().getDropValue(((Item) e).getItemStack()) != null));
        // Removes the sheep so it does not linger in the shared world.
        sheep.remove();
    }
}
