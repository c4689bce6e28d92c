/*
 * Checks the coin API and the balance placeholder against a server started for each test. Each
 * test begins from an empty plugins folder, so balances and files from earlier tests never carry
 * over. Some tests shut the server down and start it again to show that balances persist and that
 * placeholders behave differently once PlaceholderAPI is loaded.
 */
package org.tordera.mobcoins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tordera.mobcoins.util.Util;

/**
 * The balance placeholder and the public API.
 */
class MobCoinAPITest {

    Server server;
    Player steve;
    MobCoinAPI api;

    @BeforeEach
    void start() throws Exception {
        // Removes the data left by other tests before the plugin starts, so every balance begins
        // at zero.
        MobCoinsCommandTest.deleteTree(new File("plugins"));
        server = Server.start(new File("."), "MobCoins");
        steve = server.join("Steve");
        api = MobCoinAPI.getInstance();
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    @Test
    void balancePlaceholder() throws Exception {
        api.setBalance(steve, 7L);
        // Only the mobcoins_balance placeholder is replaced; an unknown placeholder of the same
        // prefix is left as written.
        assertEquals("Coins: 7 %mobcoins_other%", PlaceholderAPI.setPlaceholders(steve, "Coins: %mobcoins_balance% %mobcoins_other%"));
        // This server runs without PlaceholderAPI, so the '&a' code is still coloured while the
        // placeholder stays as text.
        assertEquals("\u00a7a%mobcoins_balance%", Util.setPlaceholders(steve, "&a%mobcoins_balance%"), "coloured without PlaceholderAPI too");
        server.shutdown();
        // Restarts on the same plugins folder with PlaceholderAPI loaded, so the stored balance of
        // 7 is there to be filled in.
        server = Server.start(new File("."), "PlaceholderAPI", "MobCoins");
        steve = server.join("Steve");
        assertEquals("\u00a7a7", Util.setPlaceholders(steve, "&a%mobcoins_balance%"));
        // The one-argument form has no player passed in, yet resolves to Steve's 7.
        assertEquals("7", Util.setPlaceholders("%mobcoins_balance%"), "the online player is looked up");
    }

    @Test
    void balances() {
        api.addCoins(steve, 10L);
        // The three-argument addCoins also adds, 10 + 5 = 15.
        api.addCoins(steve, 5, null);
        assertEquals(15, api.getBalance(steve));
        assertTrue(api.hasCoins(steve, 15L));
        assertFalse(api.hasCoins(steve, 16L));
        // Removing 20 from 15 would go to -5, but the balance stops at 0.
        api.removeCoins(steve, 20L);
        assertEquals(0, api.getBalance(steve), "clamped at 0");
        api.setBalance(steve, 3L);
        // The restart reads from the same plugins folder, so the 3 set here must come back from
        // storage.
        server.shutdown();
        server = Server.start(new File("."), "MobCoins");
        steve = server.join("Steve");
        assertEquals(3, MobCoinAPI.getInstance().getBalance(steve), "kept in the database");
    }

    @Test
    void withdraw() {
        api.setBalance(steve, 4L);
        // Turns the whole balance of 4 into coin items, which land in the first empty slot, 0.
        api.withdrawCoins(steve, 4);
        assertEquals(0, api.getBalance(steve));
        assertTrue(api.getCoinItem().isSimilar(steve.getInventory().getItem(0)));
        // With a balance of 0 this request is refused, so the stack stays at 4 and the refusal
        // message is sent.
        api.withdrawCoins(steve, 1);
        assertEquals(4, steve.getInventory().getItem(0).getAmount());
        assertTrue(steve.getReceived().contains("You do not have 1 mob coins to withdraw."));
    }

    @Test
    void giveCoinItemDropsWhenFull() {
        // Fills all 36 storage slots so the coin items cannot fit.
        for (int i = 0; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Material.DIRT));
        api.giveCoinItem(steve, 3);
        // orElseThrow fails the test if no item entity was dropped into the world.
        Item dropped = (Item) steve.getWorld().getEntities().stream().filter(e -> e instanceof Item).findFirst().orElseThrow();
        assertEquals(3, dropped.getItemStack().getAmount());
        assertTrue(api.getCoinItem().isSimilar(dropped.getItemStack()));
        assertTrue(api.getCoinItem().getItemMeta().hasEnchants(), "the coin item glows");
    }
}
