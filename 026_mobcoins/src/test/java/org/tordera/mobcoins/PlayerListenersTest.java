/*
 * Fires interact and death events by hand on a started server to test that held coin items are
 * deposited and that configured mob kills pay coins. A listener registered in start collects every
 * MobCoinEarnEvent into earned, so tests can check what the plugin announced. One test rebuilds
 * ConfigUtils from a changed config to show that bad mob names are dropped.
 */
package org.tordera.mobcoins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tordera.mobcoins.events.MobCoinEarnEvent;
import org.tordera.mobcoins.util.ConfigUtils;

/**
 * Depositing held coin items, and coins for killing configured mobs.
 */
class PlayerListenersTest {

    Server server;
    Player steve;
    /**
     * JUnit makes a new test instance per test, so this list starts empty each time.
     */
    List<MobCoinEarnEvent> earned = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        MobCoinsCommandTest.deleteTree(new File("plugins"));
        server = Server.start(new File("."), "MobCoins");
        steve = server.join("Steve");
        // Registered under the plugin, so the server delivers the plugin's earn events to this
        // listener.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(MobCoinEarnEvent e) {
                earned.add(e);
            }
        }, MobCoinsPlugin.getInstance());
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    /**
     * Puts the item in Steve's hand and fires a right-click in the air with no block or face; the
     * event is returned so the test can read its result.
     */
    PlayerInteractEvent rightClick(ItemStack held) {
        steve.getInventory().setItemInHand(held);
        PlayerInteractEvent e = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, held, null, null);
        server.getPluginManager().callEvent(e);
        return e;
    }

    @Test
    void depositsHeldCoins() {
        ItemStack coins = MobCoinAPI.getInstance().getCoinItem();
        coins.setAmount(5);
        // A deposit denies using the held item, so the click has no effect of its own.
        assertEquals(Event.Result.DENY, rightClick(coins).useItemInHand(), "cancelled");
        assertEquals(5, MobCoinAPI.getInstance().getBalance(steve));
        // The whole held stack of 5 is taken.
        assertEquals(Material.AIR, steve.getInventory().getItemInHand().getType());
        assertTrue(steve.getReceived().contains("+5 mob coins (Deposit)"));
    }

    @Test
    void otherItemsAreNotDeposited() {
        // A plain stack of the same material lacks the coin item's meta, so it is not similar and
        // is left alone.
        assertNotEquals(Event.Result.DENY, rightClick(new ItemStack(Material.DOUBLE_PLANT, 5)).useItemInHand());
        assertEquals(0, MobCoinAPI.getInstance().getBalance(steve));
        assertEquals(5, steve.getInventory().getItemInHand().getAmount());
    }

    /**
     * Builds a mob at Steve's location with the given killer, which may be null, and fires its
     * death with an empty drop list.
     */
    void kill(EntityType type, Player killer) {
        LivingEntity mob = new LivingEntity(type, steve.getLocation());
        mob.setKiller(killer);
        server.getPluginManager().callEvent(new EntityDeathEvent(mob, new ArrayList<>()));
    }

    @Test
    void killingAConfiguredMobGivesCoins() {
        // BLAZE is paid at a chance of 100, as the last test asserts, so the single coin is
        // certain here.
        kill(EntityType.BLAZE, steve);
        assertEquals(1, MobCoinAPI.getInstance().getBalance(steve));
        assertTrue(steve.getReceived().contains("+1 mob coins"));
        assertEquals(1, earned.size());
        assertEquals(steve, earned.get(0).getPlayer());
        assertEquals(1, earned.get(0).getAmount());
    }

    @Test
    void otherKillsGiveNothing() {
        // COW is not a coin mob, and the BLAZE has no killer, so neither pays or fires an earn
        // event.
        kill(EntityType.COW, steve);
        kill(EntityType.BLAZE, null);
        assertEquals(0, MobCoinAPI.getInstance().getBalance(steve));
        assertTrue(earned.isEmpty());
    }

    @Test
    void invalidMobNameIsSkipped() {
        MobCoinsPlugin.getInstance().getConfig().set("Mobs.NOT_A_MOB", 50);
        // Clearing the cached instance makes the next getInstance rebuild the mob table from the
        // changed config.
        ConfigUtils.instance = null;
        // The unknown name must be skipped rather than stored under a null key.
        assertFalse(ConfigUtils.getInstance().getMobChances().containsKey(null));
        assertEquals(100, ConfigUtils.getInstance().getMobChances().get(EntityType.BLAZE));
        // The entries that were already valid still load after the bad one.
        assertTrue(MobCoinAPI.getInstance().isCoinMob(EntityType.ZOMBIE));
    }
}
