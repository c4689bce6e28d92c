/*
 * Drives the /mobcoins sub-commands through player chat and the console, and checks balances, coin
 * items, sounds and messages. Before each test it wipes the plugins folder and starts a server
 * with an operator and a plain player holding mobcoins.player. tokens counts coin items, and the
 * repeated-message checks count occurrences by splitting the received text. deleteTree is also
 * used by the other test classes for the same clean start.
 */
package org.tordera.mobcoins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tordera.mobcoins.model.Category;

/**
 * The /mobcoins sub-commands, with their error paths.
 */
public class MobCoinsCommandTest {

    Server server;
    Player admin, steve;

    /**
     * Deletes a folder and everything under it. It returns early when the folder is absent,
     * because Files.walk would throw on a missing path.
     */
    public static void deleteTree(File dir) throws Exception {
        if (!dir.exists()) return;
        try (var walk = Files.walk(dir.toPath())) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when File.delete reaches it.
            walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @BeforeEach
    void start() throws Exception {
        deleteTree(new File("plugins"));
        server = Server.start(new File("."), "MobCoins");
        admin = server.join("Admin");
        admin.setOp(true);
        steve = server.join("Steve");
        steve.setPermission("mobcoins.player", true);
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    /**
     * Sums the amounts of every stack similar to the coin item in the storage slots; empty slots
     * and other items are skipped.
     */
    int tokens(Player p) {
        int n = 0;
        for (ItemStack item : p.getInventory().getStorageContents())
            if (item != null && item.isSimilar(MobCoinAPI.getInstance().getCoinItem())) n += item.getAmount();
        return n;
    }

    @Test
    void reload() throws Exception {
        // Replaces messages.yml before the reload, so the reply shows that the new prefix and text
        // were read.
        Files.writeString(new File("plugins/MobCoins/messages.yml").toPath(), "Prefix: '[MC]'\nCONFIG-RELOADED: 'done reloading'\n");
        admin.chat("/mobcoins reload");
        assertTrue(admin.getReceived().contains("[MC] done reloading"), admin.getReceived());
    }

    @Test
    void updateAll() {
        admin.chat("/mobcoins updateall");
        // After one updateAll, every category shows exactly one item, has told online players, and
        // is no longer past its interval.
        for (Category cat : MobCoinsPlugin.getInstance().getCategoryManager().getCategories()) {
            assertEquals(1, cat.getCurrentItems().size());
            assertTrue(steve.getReceived().contains("The " + cat.getName() + " shop items have changed!"));
            assertFalse(cat.isPastInterval());
        }
        Category weapons = MobCoinsPlugin.getInstance().getCategoryManager().getCategories().get(0);
        String first = weapons.getCurrentItems().get(11).getName();
        admin.chat("/mobcoins updateall");
        // A second rotation must not pick the item that slot 11 held before.
        assertNotEquals(first, weapons.getCurrentItems().get(11).getName(), "the last item is left out of the next rotation");
    }

    @Test
    void give() {
        admin.chat("/mobcoins give Steve 70");
        assertEquals(70, tokens(steve));
        // 70 coin items split into a full stack of 64 in slot 0 plus 6 elsewhere, and tokens sums
        // both.
        assertEquals(64, steve.getInventory().getItem(0).getAmount());
        assertEquals(Material.DOUBLE_PLANT, steve.getInventory().getItem(0).getType());
        assertTrue(admin.getReceived().contains("Gave 70 mob coins to Steve."));
        // give hands out items only and leaves the balance untouched.
        assertEquals(0, MobCoinAPI.getInstance().getBalance(steve));
    }

    @Test
    void giveBadArguments() {
        admin.chat("/mobcoins give Nobody 5");
        admin.chat("/mobcoins give Steve five");
        // Splitting with limit -1 keeps trailing empty pieces, so n occurrences give n + 1 pieces:
        // an unknown player and a non-number must each produce one "Invalid arguments.".
        assertEquals(2, admin.getReceived().split("Invalid arguments.", -1).length - 1);
        steve.chat("/mobcoins give Steve 5");
        // The plain player is not allowed to give, so nothing is handed out and the help text is
        // shown instead.
        assertEquals(0, tokens(steve), "not an admin");
        assertTrue(steve.getReceived().contains("/transfer"), "help shown");
    }

    @Test
    void add() {
        admin.chat("/mobcoins add Steve 10");
        assertEquals(10, MobCoinAPI.getInstance().getBalance(steve));
        assertTrue(steve.getReceived().contains("+10 mob coins"));
        // The first sound Steve hears is the credit sound.
        assertEquals(org.bukkit.Sound.ORB_PICKUP, steve.getSounds().get(0));
        assertTrue(admin.getReceived().contains("Gave 10 mob coins to Steve."));
        // A non-numeric amount is rejected and the balance stays at 10.
        admin.chat("/mobcoins add Steve ten");
        assertTrue(admin.getReceived().contains("Invalid arguments."));
        assertEquals(10, MobCoinAPI.getInstance().getBalance(steve));
    }

    @Test
    void withdraw() {
        MobCoinAPI.getInstance().setBalance(steve, 5);
        steve.chat("/mobcoins withdraw 3");
        // 5 − 3 leaves a balance of 2, and the 3 withdrawn become coin items.
        assertEquals(2, MobCoinAPI.getInstance().getBalance(steve));
        assertEquals(3, tokens(steve));
        assertTrue(steve.getReceived().contains("You withdrew 3 mob coins."));
    }

    @Test
    void withdrawRefused() {
        MobCoinAPI.getInstance().setBalance(steve, 5);
        steve.chat("/mobcoins withdraw 6");
        // Asking for 6 with a balance of 5 is refused with its own message, not "Invalid
        // arguments.".
        assertTrue(steve.getReceived().contains("You do not have 6 mob coins to withdraw."));
        steve.chat("/mobcoins withdraw 0");
        steve.chat("/mobcoins withdraw x");
        // Both 0 and a non-number count as invalid, so the text must hold exactly two occurrences.
        assertEquals(2, steve.getReceived().split("Invalid arguments.", -1).length - 1);
        assertEquals(5, MobCoinAPI.getInstance().getBalance(steve));
        assertEquals(0, tokens(steve));
        // The console is not a player, so this withdraw changes no one's balance.
        server.dispatchCommand(server.getConsoleSender(), "mobcoins withdraw 1");
        assertEquals(5, MobCoinAPI.getInstance().getBalance(steve));
    }

    @Test
    void help() {
        steve.chat("/mobcoins what");
        assertTrue(steve.getReceived().contains("/mobcoins withdraw <amount> - turn coins into coin items"));
        // The first help line carries a colour code, so the help text is coloured before it is
        // sent.
        assertTrue(steve.getMessages().get(0).contains("\u00a7e"), "coloured");
    }
}
