/*
 * Runs the booster plugin alongside PlaceholderAPI, ShopGUIPlus, GoliathShop, GoliathTokenShop and
 * GoliathStacker and checks how boosts reach them. BoosterAPI adds personal, global and island
 * boosters; BoosterEngine sums them per type, for a player or for a location, and fires
 * BoosterApplyEvent so listeners can add more; the other plugins then scale their amounts by the
 * result. One server and an islander, Steve, are created before all tests, and the other tests use
 * freshly joined players. Tests that register a listener or raise an island upgrade remove it
 * before ending, since the server and island are shared.
 */
package net.tellabex.goliathboosters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.brcdev.shopgui.ShopGuiPlugin;
import net.brcdev.shopgui.shop.ShopManager;
import net.tellabex.goliathboosters.api.BoosterAPI;
import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.IslandBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterApplyEvent;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathshop.GoliathShop;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.integration.goliathboosters.IntegrationGoliathBoosters;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathtokenshop.GoliathTokenShop;
import net.tellabex.goliathtokenshop.entity.TPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The combined boost (personal + global + island, through BoosterApplyEvent), the sell boosts of
 * ShopGUIPlus and GoliathShop, GoliathTokenShop's token drops, GoliathStacker's stacked-mob experience, the
 * PlaceholderAPI expansion, the events for other parts (GoliathSkyBlock's EXP upgrade among them) and expired
 * boosters dropped. Each player has boosters of one type only, so the tests do not meet.
 */
class BoosterIntegrationTest {
    private static Server server;
    private static Player steve;
    private static Island island;

    @BeforeAll
    static void start() {
        server = BoosterTests.start("PlaceholderAPI", "ShopGUIPlus", "GoliathShop", "GoliathTokenShop", "GoliathStacker");
        // Steve is created with an island, which the island booster and upgrade tests need.
        steve = BoosterTests.islander(server, "Steve");
        island = APlayer.get(steve).getIsland();
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void theCombinedBoostAddsPersonalGlobalIslandAndListeners() {
        // The player's received messages are the failure text if the island is not in its normal
        // state.
        assertTrue(island.isNormal(), steve.getReceived());
        // Each booster lasts 600 seconds; 10 personal + 5 global + 20 island gives the 35 checked
        // below.
        BoosterAPI.get().addPersonalBooster(steve, BoosterType.TOKEN, 10, 600, "Personal");
        BoosterAPI.get().addGlobalBooster(BoosterType.TOKEN, 5, 600, "Global");
        BoosterAPI.get().addIslandBooster(island, BoosterType.TOKEN, 20, 600, "Island");
        assertTrue(BoosterAPI.get().hasBoosterActive(steve));
        assertEquals(35, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.TOKEN));

        List<BoosterApplyEvent> seen = new ArrayList<>();
        // The listener adds 7 to every TOKEN calculation, showing the engine consults listeners on
        // each call: 35 + 7 = 42.
        Listener listener = new Listener() {
            @EventHandler
            public void onApply(BoosterApplyEvent event) {
                seen.add(event);
                if (event.getBoosterType() == BoosterType.TOKEN) event.addPercentBoost(7);
            }
        };
        server.getPluginManager().registerEvents(listener, GoliathBoosters.get());
        assertEquals(42, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.TOKEN));
        // The first recorded event belongs to the player-based call above.
        assertEquals(steve, seen.get(0).getPlayer());

        // by location: global and the island there, with no player
        Location onIsland = island.getCenter();
        // Without a player the personal 10 drops out: 5 global + 20 island + 7 from the listener =
        // 32, and the event carries no player.
        assertEquals(32, BoosterEngine.get().getCombinedTotalBoost(onIsland, BoosterType.TOKEN));
        assertNull(seen.get(1).getPlayer());

        // the token shop's drop is raised by the token boost: 100 at 42% gives 142
        GoliathTokenShop tokenShop = (GoliathTokenShop) Bukkit.getPluginManager().getPlugin("GoliathTokenShop");
        assertEquals(142, tokenShop.dropTokens(steve, 100));
        // The boosted 142 is also credited to Steve's token balance.
        assertEquals(142, TPlayer.get(steve).getTokenAmount());
        // Unregistered so the extra 7 does not leak into later tests on the shared server.
        org.bukkit.event.HandlerList.unregisterAll(listener);
    }

    @Test
    void shopGuiPlusSellPricesAreRaisedByTheMoneyBoostButNotBuyPrices() {
        Player alex = server.join("Alex");
        BoosterAPI.get().addPersonalBooster(alex, BoosterType.MONEY, 20, 600, "Seller");
        ShopGuiPlugin shop = (ShopGuiPlugin) Bukkit.getPluginManager().getPlugin("ShopGUIPlus");
        // A 20% money boost turns a 50.0 sale into 60.0, while the 50.0 purchase stays unchanged,
        // so only selling is boosted.
        assertEquals(60.0, shop.transact(alex, ShopManager.ShopAction.SELL, 50.0), 1e-9);
        assertEquals(50.0, shop.transact(alex, ShopManager.ShopAction.BUY, 50.0), 1e-9);

        GoliathShop goliathShop = (GoliathShop) Bukkit.getPluginManager().getPlugin("GoliathShop");
        // GoliathShop applies the same boost: 100.0 becomes 120.0.
        assertEquals(120.0, goliathShop.sell(alex, 100.0), 1e-9);

        // Bob has no boosters, so his sale passes through at 100.0.
        Player bob = server.join("Bob");
        assertEquals(100.0, goliathShop.sell(bob, 100.0), 1e-9, "no boost, no change");
    }

    @Test
    void stackedMobExperienceIsRaisedByTheExpBoostOfTheKiller() {
        assertTrue(IntegrationGoliathStacker.get().isIntegrationActive());
        Player carl = server.join("Carl");
        BoosterAPI.get().addPersonalBooster(carl, BoosterType.EXP, 25, 600, "Exp");
        LivingEntity pig = new LivingEntity(EntityType.PIG, carl.getLocation());
        // The boost is taken from the killer, so the pig must have Carl set as its killer.
        pig.setKiller(carl);
        // 40 is the experience to drop; Carl's 25% exp boost makes it 40 × 1.25 = 50.
        EntityStackDropItemsEvent event = new EntityStackDropItemsEvent(pig, 40, new ArrayList<>(), 4, EntityStackDeathEvent.DeathReason.PLAYER_KILLED);
        server.getPluginManager().callEvent(event);
        assertEquals(50.0, event.getExpToDrop(), 1e-9);

        LivingEntity cow = new LivingEntity(EntityType.COW, carl.getLocation());
        // The cow has no killer and died of fall damage, so its 40 experience stays as it is.
        EntityStackDropItemsEvent unkilled = new EntityStackDropItemsEvent(cow, 40, new ArrayList<>(), 4, EntityStackDeathEvent.DeathReason.FALL_DAMAGE);
        server.getPluginManager().callEvent(unkilled);
        assertEquals(40.0, unkilled.getExpToDrop(), 1e-9, "no killer, no boost");
    }

    @Test
    void placeholdersShowThePercentAndTheTimeLeft() {
        Player dan = server.join("Dan");
        // Two money boosters of 7200 and 60 seconds sum to 15 + 5 = 20 for the percent
        // placeholder.
        BoosterAPI.get().addPersonalBooster(dan, BoosterType.MONEY, 15, 7200, "Long");
        BoosterAPI.get().addPersonalBooster(dan, BoosterType.MONEY, 5, 60, "Short");
        assertEquals("20", PlaceholderAPI.setPlaceholders(dan, "%booster_percent_money%"));
        // The time placeholder follows the longer booster: 7200 seconds is 2 hours, shown as 1
        // hour 59 minutes once any time has passed, so both forms are accepted.
        String time = PlaceholderAPI.setPlaceholders(dan, "%booster_time_money%");
        assertTrue(time.startsWith("1 hour, 59 minutes") || time.equals("2 hours"), time);
        // A type with no booster and an unknown type both resolve to an empty string.
        assertEquals("", PlaceholderAPI.setPlaceholders(dan, "%booster_time_exp%"));
        assertEquals("", PlaceholderAPI.setPlaceholders(dan, "%booster_percent_gems%"));
    }

    @Test
    void skyBlockAddsItsExpUpgradeThroughTheEvents() {
        assertTrue(IntegrationGoliathBoosters.get().isIntegrationActive());
        // Level 1 of the island's EXP_BOOST upgrade is expected to add 25 through the apply event.
        island.setUpgradeLevel(UpgradeType.EXP_BOOST, 1);
        // The expected value starts from the current global and personal exp totals, so boosters
        // left by other tests do not change the check.
        int before = GlobalBoosters.get().getTotalBooster(BoosterType.EXP) + PlayerBoosters.get(steve).getTotalBooster(BoosterType.EXP);
        assertEquals(before + 25, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.EXP));

        List<BoosterWrapper> shown = new ArrayList<>();
        // The display event starts with an empty list, and the island integration adds a 25%
        // "Island Exp Upgrade" entry to it.
        BoosterDisplayEvent display = new BoosterDisplayEvent(steve, shown, BoosterType.EXP);
        server.getPluginManager().callEvent(display);
        assertTrue(display.getActiveBoosters().stream().anyMatch(b -> b.getDescription().equals("Island Exp Upgrade") && b.getPercentage() == 25));
        // Reset so the shared island carries no upgrade into other tests.
        island.setUpgradeLevel(UpgradeType.EXP_BOOST, 0);
    }

    @Test
    void expiredBoostersAreDropped() {
        Player eve = server.join("Eve");
        PlayerBoosters boosters = PlayerBoosters.get(eve);
        // An expiry of -5000 is already in the past, so "Old" must neither count nor stay in the
        // active list.
        boosters.addBooster(new BoosterWrapper("Old", BoosterType.MONEY, BoosterTarget.PERSONAL, 50, -5000));
        boosters.addBooster(new BoosterWrapper("Forever", BoosterType.MONEY, BoosterTarget.PERSONAL, 5, Long.MAX_VALUE));
        // Only Forever's 5 counts, and the active list holds a single booster, showing the expired
        // one was dropped.
        assertEquals(5, BoosterEngine.get().getCombinedTotalBoost(eve, BoosterType.MONEY));
        assertEquals(1, boosters.getActivePersonalBoosters().size());
        IslandBoosters islandBoosters = IslandBoosters.get(island, true);
        // Island boosters follow the same rule: an already expired one is missing from the active
        // list.
        islandBoosters.addBooster(new BoosterWrapper("Old", BoosterType.EXP, BoosterTarget.ISLAND, 50, -5000));
        assertTrue(islandBoosters.getActiveBoosters().stream().noneMatch(b -> b.getDescription().equals("Old")));
    }
}
