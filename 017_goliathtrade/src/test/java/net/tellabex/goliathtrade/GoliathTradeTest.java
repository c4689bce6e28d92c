/*
 * Runs the trade plug-in end to end on a test server. Players join, type chat commands, click raw
 * inventory slots and let ticks pass. The tests then read back chat text, clickable components,
 * open windows, inventory counts and the trade log store. Every trade is opened through the same
 * request-then-accept path in openTrade. Tests that need a logged entry finish a trade through
 * completedTrade and use the trade time it returns as the key.
 */
package net.tellabex.goliathtrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.md_5.bungee.api.chat.BaseComponent;
import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.engine.ActiveTradeEngine;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;
import net.tellabex.goliathtrade.entity.wrapper.ActiveTradeItemsWrapper;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathTradeTest {
    /**
     * Raw slot of the first hotbar slot in a chest view. The 54 chest slots come first, then the
     * 27 storage slots, so 54 + 27 = 81. A stack given with addItem to an empty inventory lands
     * here, which is why clicking this slot moves the whole stack into the offer.
     */
    private static final int BOTTOM_HOTBAR_0 = 54 + 27;

    private Server server;

    /** The licence check refuses, so the test runs what follows it. Each test starts from an empty store. */
    @BeforeEach
    void start() throws IOException {
        // Both directories are removed before Server.start, so the plug-in loads with no toggle
        // flag or log left by an earlier test.
        delete(new File("mstore"));
        delete(new File("plugins/GoliathTrade"));
        server = Server.start(new File("."), "GoliathTrade");
        GoliathTrade plugin = GoliathTrade.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
    }

    /** Requests live in the engine, which outlasts a server in this JVM. */
    @AfterEach
    void stop() {
        // Each online player's pending request is dropped before shutdown; a request left behind
        // would make the next test's repeat request answer that a trade is already pending.
        for (Player player : server.getOnlinePlayers()) ActiveTradeEngine.get().removePendingTrade(player);
        server.shutdown();
    }

    /** Whether a chest window (not the player's own inventory) is open. */
    private static boolean windowOpen(Player player) {
        // A trade window and an admin log view both have 54 slots, so any other size, such as the
        // view a player has with no window open, counts as closed.
        return player.getOpenInventory().getTopInventory().getSize() == 54;
    }

    private static void delete(File file) throws IOException {
        // A missing path is not an error, so a run that starts with no store works.
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            // Files.walk lists a directory before its contents, so reverse order deletes every
            // child ahead of its parent; walk order would fail on a non-empty directory.
            for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(path);
        }
    }

    /** The commands that the player's clickable chat lines run. */
    private static List<String> clickCommands(Player player) {
        // Only components that carry a click event count, and each one yields the command line the
        // click runs, e.g. /tradeaccept Steve.
        return player.getComponents().stream().filter(c -> c.getClickEvent() != null)
                .map(c -> c.getClickEvent().getValue()).collect(Collectors.toList());
    }

    private static int count(Player player, Material material) {
        int n = 0;
        // Sums amounts over every stack of the material, so 3 diamonds split over two slots still
        // count 3; empty slots are null and skipped.
        for (ItemStack item : player.getInventory().getContents()) if (item != null && item.getType() == material) n += item.getAmount();
        return n;
    }

    /** one sends a request, two accepts it through the clickable line: both have the trade window open. */
    private void openTrade(Player one, Player two) {
        one.chat("/trade " + two.getName());
        List<String> clicks = clickCommands(two);
        // The receiver must hold exactly one clickable line at this point. The accept is then run
        // by typing that line's command as the receiver.
        assertEquals(List.of("/tradeaccept " + one.getName()), clicks);
        two.chat(clicks.get(0));
        assertTrue(windowOpen(one));
        assertTrue(windowOpen(two));
    }

    // -------------------------------------------- //
    // REQUEST AND EXPIRY
    // -------------------------------------------- //

    @Test
    void requestSendsClickableLineAndRefusesRepeat() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        // Bob's request to Alex comes first, so Alex holds two requests, and the checks below use
        // contains rather than an exact list.
        server.join("Bob").chat("/t Alex");
        steve.chat("/t Alex");
        assertTrue(steve.getReceived().contains("You have just sent a trade request to Alex."), steve.getReceived());
        assertTrue(alex.getReceived().contains("Steve has just sent you a trade request."), alex.getReceived());
        assertTrue(alex.getReceived().contains("Click this message to accept the trade."), alex.getReceived());
        assertTrue(clickCommands(alex).contains("/tradeaccept Steve"), clickCommands(alex).toString());

        // A second request to the same player is refused while the first is still pending.
        steve.chat("/trade Alex");
        assertTrue(steve.getReceived().contains("You already have a trade pending with that player."), steve.getReceived());
    }

    @Test
    void requestRefusedForSelfAndUnknown() {
        Player steve = server.join("Steve");
        steve.chat("/trade Steve");
        assertTrue(steve.getReceived().contains("You cannot manage the trade commands with yourself."), steve.getReceived());
        steve.chat("/trade Nobody");
        assertTrue(steve.getReceived().contains("No player matching \"Nobody\"."), steve.getReceived());
        // The console is not a player; the only check is that this opens no window for Steve.
        server.dispatchCommand(server.getConsoleSender(), "trade Steve");
        assertFalse(windowOpen(steve));
    }

    @Test
    void requestExpiresAndCannotBeAcceptedAfter() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        steve.chat("/trade Alex");
        // Requests last 300 ticks: after 299 nothing has expired, and the next tick sends the
        // expiry notice.
        server.tick(299);
        assertFalse(steve.getReceived().contains("has expired"));
        server.tick(1);
        assertTrue(steve.getReceived().contains("The trade request with Alex has expired."), steve.getReceived());

        // The expired request is gone, so accepting it is refused and no window opens.
        alex.chat("/tradeaccept Steve");
        assertTrue(alex.getReceived().contains("You do not have a trade request from this player."), alex.getReceived());
        assertFalse(windowOpen(alex));
    }

    // -------------------------------------------- //
    // ACCEPT
    // -------------------------------------------- //

    @Test
    void acceptOpensTheWindowForBoth() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        openTrade(steve, alex);
        // Titles use section-sign formatting codes and name the partner, so each side sees the
        // other's name.
        assertEquals("\u00a7e\u00a7lTrade with Alex", steve.getOpenInventory().getTitle());
        assertEquals("\u00a7e\u00a7lTrade with Steve", alex.getOpenInventory().getTitle());
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertEquals(54, top.getSize());
        // Slot 4 holds the glass pane divider and slot 48 the accept button, which the later tests
        // click to accept.
        assertEquals(Material.STAINED_GLASS_PANE, top.getItem(4).getType());
        assertEquals("\u00a7a\u00a7lClick to accept", top.getItem(48).getItemMeta().getDisplayName());
        assertTrue(TPlayer.get(steve).isInTrade());

        Player bob = server.join("Bob");
        // A player already trading can neither receive nor send a request, and each case has its
        // own message.
        bob.chat("/trade Steve");
        assertTrue(bob.getReceived().contains("That player is already in a trade."), bob.getReceived());
        steve.chat("/trade Bob");
        assertTrue(steve.getReceived().contains("You are already in a trade."), steve.getReceived());

        // Targeting oneself is checked on accept as well as on request.
        alex.chat("/tradeaccept Alex");
        assertTrue(alex.getReceived().contains("You cannot manage the trade commands with yourself."), alex.getReceived());
    }

    @Test
    void acceptRefusedWhileTheRequesterIsInATrade() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        // Steve's request to Bob is still pending when the trade with Alex opens, so Bob's accept
        // gets as far as the in-trade check.
        steve.chat("/trade Bob");
        openTrade(steve, alex);
        bob.chat("/tradeaccept Steve");
        assertTrue(bob.getReceived().contains("That player is already in a trade."), bob.getReceived());
        assertFalse(windowOpen(bob));
        // The refused accept leaves Steve's open trade with Alex untouched.
        assertEquals("\u00a7e\u00a7lTrade with Alex", steve.getOpenInventory().getTitle());
        assertTrue(windowOpen(alex));
    }

    // -------------------------------------------- //
    // THE TRADE WINDOW
    // -------------------------------------------- //

    @Test
    void bothAcceptCountdownCompletesAndSwapsItems() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        steve.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        alex.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 7));
        openTrade(steve, alex);

        // Clicking the hotbar stack moves it into the player's own offer area at slot 0, leaving
        // none in the inventory.
        server.click(steve, BOTTOM_HOTBAR_0);
        server.click(alex, BOTTOM_HOTBAR_0);
        assertEquals(0, count(steve, Material.DIAMOND));
        assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(0).getType());
        // The mirror check waits 20 ticks, so it doesn't depend on the partner's copy appearing
        // within the click itself.
        server.tick(20);
        // the partner's offer is mirrored across the divider
        assertEquals(Material.GOLD_INGOT, steve.getOpenInventory().getTopInventory().getItem(5).getType());
        assertEquals(Material.DIAMOND, alex.getOpenInventory().getTopInventory().getItem(5).getType());

        // One accept changes only that player's button label. Once the second player accepts, the
        // button turns into a countdown whose stack amount reads 5.
        server.click(steve, 48);
        assertEquals("\u00a7a\u00a7lTrade Accepted", steve.getOpenInventory().getTopInventory().getItem(48).getItemMeta().getDisplayName());
        server.click(alex, 48);
        assertEquals(5, alex.getOpenInventory().getTopInventory().getItem(48).getAmount(), "countdown shown");

        // 140 ticks is seven seconds at 20 per second, which covers a countdown starting at 5.
        // After it both windows close and the stacks have swapped.
        server.tick(20 * 7);
        assertFalse(windowOpen(steve));
        assertFalse(windowOpen(alex));
        assertEquals(7, count(steve, Material.GOLD_INGOT));
        assertEquals(0, count(steve, Material.DIAMOND));
        assertEquals(3, count(alex, Material.DIAMOND));
        assertEquals(0, count(alex, Material.GOLD_INGOT));
        assertTrue(steve.getReceived().contains("The trade with Alex was completed."), steve.getReceived());
        assertTrue(alex.getReceived().contains("The trade with Steve was completed."), alex.getReceived());
        assertFalse(TPlayer.get(steve).isInTrade());
        assertFalse(TPlayer.get(alex).isInTrade());

        // each side's close logs the trade in its own table
        AtomicReference<List<TradeLogDatabase.LogEntry>> logs = new AtomicReference<>();
        // Queried by Steve's id, so getItemsOne holds his 3 diamonds and getItemsTwo Alex's gold.
        // The reference is read right after the call, so the test relies on the callback having
        // already run.
        TradeLogDatabase.get().getTradeLogs(steve.getUniqueId(), logs::set);
        assertEquals(1, logs.get().size());
        assertEquals(Material.DIAMOND, logs.get().get(0).getItemsOne().get(0).getType());
        assertEquals(3, logs.get().get(0).getItemsOne().get(0).getAmount());
        assertEquals(Material.GOLD_INGOT, logs.get().get(0).getItemsTwo().get(0).getType());
    }

    @Test
    void takingAnItemBackResetsAcceptance() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        steve.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        openTrade(steve, alex);
        // Steve offers, accepts, then clicks his offer slot 0 to take the diamonds back.
        server.click(steve, BOTTOM_HOTBAR_0);
        server.click(steve, 48);
        server.click(steve, 0);
        assertEquals(3, count(steve, Material.DIAMOND));
        ItemStack offered = steve.getOpenInventory().getTopInventory().getItem(0);
        assertTrue(offered == null || offered.getType() == Material.AIR, "the offer slot is empty again");
        // Changing the offer puts the accept button back to its unaccepted label.
        assertEquals("\u00a7a\u00a7lClick to accept", steve.getOpenInventory().getTopInventory().getItem(48).getItemMeta().getDisplayName());
    }

    @Test
    void closingEarlyCancelsAndReturnsItems() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        steve.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        alex.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 7));
        openTrade(steve, alex);
        server.click(steve, BOTTOM_HOTBAR_0);
        server.click(alex, BOTTOM_HOTBAR_0);
        // Closing one window also closes the partner's, returns each side's offer and writes no
        // log entry.
        steve.closeInventory();
        assertFalse(windowOpen(alex), "the partner's window closes too");
        assertEquals(3, count(steve, Material.DIAMOND));
        assertEquals(7, count(alex, Material.GOLD_INGOT));
        assertTrue(steve.getReceived().contains("The trade has been cancelled and your items have been returned."));
        assertTrue(alex.getReceived().contains("The trade has been cancelled and your items have been returned."));
        assertFalse(TPlayer.get(steve).isInTrade());
        AtomicReference<List<TradeLogDatabase.LogEntry>> logs = new AtomicReference<>();
        TradeLogDatabase.get().getTradeLogs(steve.getUniqueId(), logs::set);
        assertTrue(logs.get().isEmpty());
    }

    @Test
    void leavingCancelsTheTrade() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        alex.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 7));
        openTrade(steve, alex);
        server.click(alex, BOTTOM_HOTBAR_0);
        // Quitting cancels like a close: the player still online has the window closed and gets
        // the offered gold back.
        server.quit(steve);
        assertFalse(windowOpen(alex));
        assertEquals(7, count(alex, Material.GOLD_INGOT));
        assertTrue(alex.getReceived().contains("The trade has been cancelled and your items have been returned."));
    }

    // -------------------------------------------- //
    // TOGGLE
    // -------------------------------------------- //

    @Test
    void toggleBlocksAndAllowsRequests() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        // The first toggle disables requests: Alex can neither receive nor send them.
        alex.chat("/tradetoggle");
        assertTrue(alex.getReceived().contains("You have just set your trade mode to disabled."), alex.getReceived());
        assertTrue(TPlayer.get(alex).isTradeBlocked());
        steve.chat("/trade Alex");
        assertTrue(steve.getReceived().contains("That player has got their trade requests disabled."), steve.getReceived());
        alex.chat("/trade Steve");
        assertTrue(alex.getReceived().contains("You have your trade requests disabled and cannot manage trades."), alex.getReceived());
        // The flag is written to a JSON file under mstore, named by the player's UUID.
        assertTrue(new File("mstore/goliathtrade_players/" + alex.getUniqueId() + ".json").exists(), "stored");

        // A second toggle re-enables requests, so a request to Alex goes through again.
        alex.chat("/tradetoggle");
        assertTrue(alex.getReceived().contains("You have just set your trade mode to enabled."), alex.getReceived());
        steve.chat("/trade Alex");
        assertTrue(steve.getReceived().contains("You have just sent a trade request to Alex."), steve.getReceived());
    }

    // -------------------------------------------- //
    // ADMIN
    // -------------------------------------------- //

    /** A finished trade: Steve gives 3 diamonds, Alex 7 gold. */
    private long completedTrade(Player steve, Player alex) {
        // Both players offer and accept, and 140 ticks pass, so exactly one log exists. Its time
        // in ms is the key that the admin view and return commands take.
        steve.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        alex.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 7));
        openTrade(steve, alex);
        server.click(steve, BOTTOM_HOTBAR_0);
        server.click(alex, BOTTOM_HOTBAR_0);
        server.click(steve, 48);
        server.click(alex, 48);
        server.tick(20 * 7);
        AtomicReference<List<TradeLogDatabase.LogEntry>> logs = new AtomicReference<>();
        TradeLogDatabase.get().getTradeLogs(steve.getUniqueId(), logs::set);
        return logs.get().get(0).getTradeTimeMs();
    }

    @Test
    void adminLogsListTradesWithClickToView() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        long time = completedTrade(steve, alex);
        Player admin = server.join("Admin");
        // Only the admin permission is granted here; adminViewOpensLoggedTrade uses op instead.
        admin.setPermission("goliathtrade.admin", true);
        admin.chat("/tradeadmin logs Steve");
        // One trade fits on page 1 of 1. The line carries a hover event and a click that runs the
        // view command with the trade's time.
        assertTrue(admin.getReceived().contains("Trade Logs 1/1"), admin.getReceived());
        assertTrue(admin.getReceived().contains("Trade between Steve (1) and Alex (1) at: " + time), admin.getReceived());
        BaseComponent line = admin.getComponents().get(0);
        assertTrue(line.getHoverEvent() != null);
        assertEquals(List.of("/tradeadmin view Steve " + time), clickCommands(admin));

        // Page 2 is past the end, and the refusal names the valid range.
        admin.chat("/tradeadmin logs Steve 2");
        assertTrue(admin.getReceived().contains("Invalid page. Must be between 1 and 1."), admin.getReceived());
        // Alex's list shows the same trade from his side, so he is named first.
        admin.chat("/tradeadmin logs Alex");
        assertTrue(admin.getReceived().contains("Trade between Alex (1) and Steve (1)"), admin.getReceived());
    }

    @Test
    void adminNeedsPermission() {
        Player steve = server.join("Steve");
        // Without goliathtrade.admin the player still gets some reply, but not the log list.
        steve.chat("/tradeadmin logs Steve");
        assertFalse(steve.getReceived().contains("Trade Logs"), steve.getReceived());
        assertFalse(steve.getMessages().isEmpty());
    }

    @Test
    void adminViewOpensLoggedTrade() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        long time = completedTrade(steve, alex);
        Player admin = server.join("Admin");
        admin.setOp(true);
        // The view shows the logged sides at slots 0 and 5 and is titled from Steve's side.
        admin.chat("/tradeadmin view Steve " + time);
        Inventory top = admin.getOpenInventory().getTopInventory();
        assertEquals(Material.DIAMOND, top.getItem(0).getType());
        assertEquals(Material.GOLD_INGOT, top.getItem(5).getType());
        assertEquals("\u00a7e\u00a7lTrade with Alex", admin.getOpenInventory().getTitle());
        // A click in the view neither removes the item nor puts anything on the cursor; a null
        // cursor counts as AIR.
        server.click(admin, 0);
        assertEquals(Material.DIAMOND, top.getItem(0).getType(), "read-only");
        assertEquals(Material.AIR, admin.getItemOnCursor() == null ? Material.AIR : admin.getItemOnCursor().getType());
        admin.closeInventory();

        // An unknown time opens nothing and reports that no trade is saved.
        admin.chat("/tradeadmin view Steve 12345");
        assertTrue(admin.getReceived().contains("There is no trade saved for that player with that timeMs."), admin.getReceived());
        assertFalse(windowOpen(admin));
    }

    @Test
    void adminReturnGivesOneSidesItems() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        long time = completedTrade(steve, alex);
        Player admin = server.join("Admin");
        admin.setOp(true);
        // Both player_one and PLAYER_TWO are accepted, so the position ignores case. PLAYER_ONE
        // gives Steve's diamonds and PLAYER_TWO Alex's gold, to whichever player is named last.
        admin.chat("/tradeadmin return Steve " + time + " player_one Steve");
        assertTrue(admin.getReceived().contains("You have just reimbursed the items to Steve."), admin.getReceived());
        assertEquals(3, count(steve, Material.DIAMOND));
        admin.chat("/tradeadmin return Steve " + time + " PLAYER_TWO Admin");
        assertEquals(7, count(admin, Material.GOLD_INGOT));

        // Neither a bad position nor an unknown time gives anything, as the final counts confirm:
        // still 7 gold and no diamonds.
        admin.chat("/tradeadmin return Steve " + time + " middle Admin");
        assertTrue(admin.getReceived().contains("The trade item position type is invalid. Please use PLAYER_ONE or PLAYER_TWO."), admin.getReceived());
        admin.chat("/tradeadmin return Steve 12345 player_one Admin");
        assertTrue(admin.getReceived().contains("There is no trade saved for that player with that timeMs."), admin.getReceived());
        assertEquals(7, count(admin, Material.GOLD_INGOT));
        assertEquals(0, count(admin, Material.DIAMOND));
    }

    // -------------------------------------------- //
    // LOG STORE
    // -------------------------------------------- //

    @Test
    void logsAreTrimmedToTheNewest() throws InterruptedException {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        // With the limit set to 2, four logs for Steve leave only the two newest.
        Conf.get().maxTradeLogs = 2;
        for (int n = 1; n <= 4; n++) {
            ActiveTradeItemsWrapper one = new ActiveTradeItemsWrapper(steve.getUniqueId());
            ActiveTradeItemsWrapper two = new ActiveTradeItemsWrapper(alex.getUniqueId());
            // Log n puts n diamonds on Steve's side, so the remaining amounts show which logs
            // survived.
            one.addItemStack(0, new ItemStack(Material.DIAMOND, n));
            TradeLogDatabase.get().addTradeLog(one, two);
            // The pause gives each log its own trade time in ms, so their order by age is defined.
            Thread.sleep(3);
        }
        AtomicReference<List<TradeLogDatabase.LogEntry>> logs = new AtomicReference<>();
        TradeLogDatabase.get().getTradeLogs(steve.getUniqueId(), logs::set);
        assertEquals(2, logs.get().size());
        List<Integer> amounts = logs.get().stream().map(e -> e.getItemsOne().get(0).getAmount()).sorted().collect(Collectors.toList());
        // Amounts 1 and 2 were the oldest and are gone, leaving 3 and 4.
        assertEquals(List.of(3, 4), amounts, "the oldest were deleted");
        assertTrue(new File("plugins/GoliathTrade/trade-logs.db").exists());
    }
}
