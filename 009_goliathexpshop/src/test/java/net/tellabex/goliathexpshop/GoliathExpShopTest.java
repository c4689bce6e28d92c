/*
 * Runs the exp shop end to end on a started server. Each test sets the player's total experience,
 * opens the shop with /expshop and clicks slots through the server. It then checks the GUI items,
 * the experience left, the console commands run, the chat sent and the purchase log. start wipes
 * the plugins and mstore folders before the server starts, so every test begins from the default
 * configuration: two default items and no sale. Commands run by a purchase reach the crate and
 * booster commands registered in start, which record them in consoleCommands as exact strings.
 */
package net.tellabex.goliathexpshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.XpUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.tellabex.goliathexpshop.database.ExpShopLogDatabase;
import net.tellabex.goliathexpshop.entity.Conf;
import net.tellabex.goliathexpshop.entity.wrapper.ShopItemWrapper;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathExpShopTest {
    private Server server;
    private Player player;
    /**
     * One entry per run of the crate or booster command, as the label plus the space-joined
     * arguments. Buying the crate key adds "crate give Steve example 1". JUnit makes a new test
     * instance for each test method, so the list starts empty every time.
     */
    private final List<String> consoleCommands = new ArrayList<>();

    @BeforeEach
    void start() throws IOException {
        // Deleted before Server.start so stored config and logs from an earlier test cannot carry
        // over. saleOutOfRangeIsRefused and saleNeedsThePermission rely on the sale still being 0.
        delete(new File("plugins"));
        delete(new File("mstore"));
        server = Server.start(new File("."), "GoliathExpShop");
        // Here the plugin enables inside Server.start, so, unlike the lockdown and pets tests, no
        // enable steps are called by hand.
        assertTrue(GoliathExpShop.get().isEnabled(), "no licence check: it enables at the start");
        // Stands in for the crate and booster commands that the default items run.
        for (String name : new String[] { "crate", "booster" }) {
            server.getCommandMap().register("test", new Command(name) {
                @Override
                public boolean execute(CommandSender sender, String label, String[] args) {
                    // Returning true reports the command as handled, so the command map sends no
                    // usage message back to the console.
                    consoleCommands.add(label + " " + String.join(" ", args));
                    return true;
                }
            });
        }
        player = server.join("Steve");
        // Op carries the sale permission. saleNeedsThePermission sends its sale from Alex, who is
        // not op, to see it refused.
        player.setOp(true);
    }

    @AfterEach
    void stop() { server.shutdown(); }

    /**
     * Removes a file or a whole directory tree; a missing path does nothing. Walking in reverse
     * order visits the deepest paths first, so each directory is already empty when its own delete
     * runs.
     */
    private static void delete(File file) throws IOException {
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /**
     * Read again after every click rather than kept in a variable, since purchases and page
     * buttons redraw the shop.
     */
    private Inventory top() { return player.getOpenInventory().getTopInventory(); }

    private static List<String> lore(ItemStack item) { return item.getItemMeta().getLore(); }

    @Test
    void shopOpensWithItemsBalanceAndPage() {
        // 12345 is shown with a grouping comma in the balance item at slot 4.
        XpUtil.setTotalExperience(player, 12345);
        player.chat("/expshop");
        Inventory inventory = top();
        // Six rows of nine. The two default items sit at slots 10 and 11, slot 12 stays empty,
        // glass frames the border, and slot 49 shows the page between the buttons at 48 and 50.
        assertEquals(54, inventory.getSize());
        assertEquals("\u00a76\u00a7lEXP SHOP", inventory.getTitle());
        assertEquals(Material.TRIPWIRE_HOOK, inventory.getItem(10).getType());
        assertEquals("\u00a76\u00a7l1x Example Crate Key", inventory.getItem(10).getItemMeta().getDisplayName());
        assertEquals(Material.EMERALD, inventory.getItem(11).getType());
        assertEquals(null, inventory.getItem(12));
        assertEquals(Material.STAINED_GLASS_PANE, inventory.getItem(0).getType());
        assertEquals(MUtil.list("\u00a78\u00bb \u00a7f12,345"), lore(inventory.getItem(4)));
        assertEquals(MUtil.list("\u00a77Page 1"), lore(inventory.getItem(49)));
        assertEquals(Material.PAPER, inventory.getItem(48).getType());
    }

    @Test
    void clickBuysWithExperienceRunsCommandsAndLogs() {
        XpUtil.setTotalExperience(player, 6000);
        player.chat("/expshop");
        // Slot 10 is the crate key priced 5,000, so 6000 - 5000 leaves 1000. The click event comes
        // back cancelled, so the item stays in the GUI and nothing is left on the cursor.
        InventoryClickEvent click = server.click(player, 10);
        assertTrue(click.isCancelled());
        assertEquals(Material.AIR, player.getItemOnCursor().getType());
        assertEquals(1000, XpUtil.getTotalExperience(player));
        assertEquals(MUtil.list("crate give Steve example 1"), consoleCommands);
        assertTrue(player.getReceived().contains("EXP SHOP \u00bb You have just purchased Example Crate Key for 5,000."), player.getReceived());
        // The balance item is redrawn with what is left.
        assertEquals(MUtil.list("\u00a78\u00bb \u00a7f1,000"), lore(top().getItem(4)));
        assertEquals(Material.TRIPWIRE_HOOK, top().getItem(10).getType());

        // getLogs hands its results to a callback. The size check just after it assumes the
        // callback has already run by the time getLogs returns.
        List<ExpShopLogDatabase.LogEntry> logs = new ArrayList<>();
        ExpShopLogDatabase.get().getLogs(player, logs::addAll);
        assertEquals(1, logs.size());
        assertEquals(5000, logs.get(0).getPrice());
        // The item id recorded is the item's name without colour codes.
        assertEquals("Example Crate Key", logs.get(0).getItemId());
        assertEquals(ExpShopLogDatabase.TransactionType.PURCHASE, logs.get(0).getTransactionType());
    }

    @Test
    void notEnoughExperienceIsRefusedWithTheMissingAmount() {
        // 2000 against a 5000 price: the message reports 5000 - 2000 = 3,000 missing, and no
        // experience is taken and no command is run.
        XpUtil.setTotalExperience(player, 2000);
        player.chat("/expshop");
        server.click(player, 10);
        assertEquals(2000, XpUtil.getTotalExperience(player));
        assertTrue(consoleCommands.isEmpty());
        assertTrue(player.getReceived().contains("You cannot afford to purchase that item as you are missing 3,000."), player.getReceived());
    }

    @Test
    void saleLowersThePriceAndIsBroadcast() {
        Player other = server.join("Alex");
        // The sale is stored in Conf and announced to every online player, so Alex sees it too.
        player.chat("/expshop sale 50");
        assertEquals(50, Conf.get().currentSaleAmount);
        assertTrue(other.getReceived().contains("The Exp Shop Sale has been updated to 50%!"), other.getReceived());

        // With a 50% sale the 5000 crate key costs 2500, so 2600 leaves 100.
        XpUtil.setTotalExperience(player, 2600);
        player.chat("/expshop");
        server.click(player, 10);
        assertEquals(100, XpUtil.getTotalExperience(player));
        assertTrue(player.getReceived().contains("for 2,500."), player.getReceived());
    }

    @Test
    void saleOutOfRangeIsRefused() {
        // Both 150 and -1 fall outside 0 to 100. Each gets the same refusal, and the sale stays at
        // 0.
        player.chat("/expshop sale 150");
        player.chat("/expshop sale -1");
        assertEquals(0, Conf.get().currentSaleAmount);
        // Splitting on the message gives one more piece than it has occurrences, so length - 1
        // counts them: exactly 2.
        assertEquals(2, player.getReceived().split("You must specify a percent between 0% and 100%.").length - 1, player.getReceived());
    }

    @Test
    void saleNeedsThePermission() {
        Player other = server.join("Alex");
        // Alex is neither op nor given a permission, so the sale stays at 0.
        other.chat("/expshop sale 20");
        assertEquals(0, Conf.get().currentSaleAmount);
    }

    @Test
    void pageButtonsPageThroughTheItems() {
        // Thirty stones priced 10 are appended after the two default items, making 32 items in the
        // list.
        for (int i = 0; i < 30; i++) {
            Conf.get().expShopItems.add(new ShopItemWrapper(10, "Stone " + i, MUtil.list(), new ItemStackWrapper(Material.STONE, 1, (short) 0, "Stone " + i)));
        }
        player.chat("/expshop");
        // 28 item slots a page: the 2 default items and 26 stones, then 4 stones on page 2.
        assertEquals("Stone 25", top().getItem(43).getItemMeta().getDisplayName());
        server.click(player, 50);
        assertEquals(MUtil.list("\u00a77Page 2"), lore(top().getItem(49)));
        assertEquals("Stone 26", top().getItem(10).getItemMeta().getDisplayName());
        assertEquals("Stone 29", top().getItem(13).getItemMeta().getDisplayName());
        assertEquals(null, top().getItem(14));
        // A next-page click on the last page is ignored, so the shop never opens an empty page.
        server.click(player, 50);
        assertEquals(MUtil.list("\u00a77Page 2"), lore(top().getItem(49)), "there is no page 3");

        // A click on page 2 buys the item shown there.
        XpUtil.setTotalExperience(player, 100);
        // The click is resolved against the page shown. Slot 10 on page 2 is Stone 26 at 10, so
        // 100 becomes 90.
        server.click(player, 10);
        assertEquals(90, XpUtil.getTotalExperience(player));
        assertTrue(player.getReceived().contains("You have just purchased Stone 26 for 10."), player.getReceived());

        // Slot 48 steps back one page, to the default items.
        server.click(player, 48);
        assertEquals(MUtil.list("\u00a77Page 1"), lore(top().getItem(49)));
        assertEquals(Material.TRIPWIRE_HOOK, top().getItem(10).getType());
    }

    @Test
    void logPagesPurchasesNewestFirst() {
        // 10000 covers both purchases: first the booster in slot 11 at 2,500, then the crate key
        // at 5,000.
        XpUtil.setTotalExperience(player, 10000);
        player.chat("/expshop");
        server.click(player, 11);
        server.click(player, 10);
        player.closeInventory();

        // Cleared so the checks below see only the log output.
        player.getMessages().clear();
        player.chat("/expshop log Steve");
        String received = player.getReceived();
        assertTrue(received.contains("Exp Shop Logs 1/1"), received);
        int crate = received.indexOf("Steve brought Example Crate Key for 5,000exp.");
        int booster = received.indexOf("Steve brought 50% EXP Booster for 2,500exp.");
        // The crate key, bought last, must come before the booster: the log lists the newest
        // purchase first.
        assertTrue(crate >= 0 && booster > crate, received);
        assertNotNull(player.getComponents().get(player.getComponents().size() - 1).getHoverEvent(), "each line has the date tooltip");

        // A name that matches no known player is refused, with the name quoted back.
        player.chat("/expshop log Nobody");
        assertTrue(player.getReceived().contains("No player matching \"Nobody\"."), player.getReceived());
    }

    @Test
    void shopIsForPlayersOnly() {
        // The console is not a player, so /expshop answers it with a message instead of opening a
        // GUI.
        server.dispatchCommand(server.getConsoleSender(), "expshop");
        assertFalse(server.getConsoleSender().getMessages().isEmpty());
    }
}
