/*
 * Runs the voucher plugin end to end on a test server. Each test deletes the plugins and mstore
 * folders, enables the plugin, registers an ss command that records what it is asked to run, and
 * joins Steve as an operator. Tests work the plugin through chat commands, simulated right clicks
 * and inventory clicks. They then check items, the VoucherKey NBT tag, chat messages, LuckPerms
 * nodes and the redeem log.
 */
package net.tellabex.goliathvouchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.integration.luckperms.IntegrationLuckPerms;
import com.massivecraft.massivecore.util.NbtUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.node.Node;
import net.tellabex.goliathvouchers.database.VoucherRedeemDatabase;
import net.tellabex.goliathvouchers.engine.VoucherItemEngine;
import net.tellabex.goliathvouchers.entity.Conf;
import net.tellabex.goliathvouchers.entity.VoucherConf;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathVouchersTest {
    private Server server;
    private Player player;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> consoleCommands = new ArrayList<>();

    /** The licence check refuses, so the test runs what follows it, on a first start (empty store). */
    @BeforeEach
    void start() throws IOException {
        // Wiping both folders means the plugin always finds an empty store, so no vouchers, grants
        // or log entries carry over from an earlier test.
        delete(new File("plugins"));
        delete(new File("mstore"));
        server = Server.start(new File("."), "GoliathVouchers", "LuckPerms");
        GoliathVouchers plugin = GoliathVouchers.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        // The three enable steps run directly, in this order, after the server's own enable has
        // left the plugin disabled, and before any player joins.
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        // Stands in for the spawner plug-in's command that the mystery spawner voucher runs.
        server.getCommandMap().register("test", new Command("ss") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                // Stores the label and arguments as one line, for example "ss give Steve X" for
                // label ss and arguments give, Steve, X.
                consoleCommands.add(label + " " + String.join(" ", args));
                return true;
            }
        });
        player = server.join("Steve");
        // Operator status lets Steve pass the permission checks on the voucher commands; Alex in
        // voucherNeedsThePermission does not have it.
        player.setOp(true);
    }

    @AfterEach
    void stop() { server.shutdown(); }

    /**
     * Deletes a tree bottom-up. Reverse path order puts children before their parents, so each
     * directory is already empty when File.delete reaches it. A failed delete is ignored.
     */
    private static void delete(File file) throws IOException {
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    private PlayerInteractEvent rightClick() {
        // A right click in the air with the current hand item and no block or face. Callers read
        // isCancelled to see whether the plugin took the click.
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private List<VoucherRedeemDatabase.LogEntry> logs() {
        List<VoucherRedeemDatabase.LogEntry> logs = new ArrayList<>();
        // The entries passed to the callback are gathered into a list, which is returned straight
        // after getLogs.
        VoucherRedeemDatabase.get().getLogs(player, logs::addAll);
        return logs;
    }

    @Test
    void giveMakesTaggedVoucherItems() {
        // FEED_48HR with an amount of 2 gives one stack of two papers in the first slot.
        player.chat("/voucher give Steve FEED_48HR 2");
        ItemStack item = player.getInventory().getItem(0);
        assertEquals(Material.PAPER, item.getType());
        assertEquals(2, item.getAmount());
        // The VoucherKey string is what links an item to its voucher; the redeem tests depend on
        // it.
        assertEquals("FEED_48HR", NbtUtil.getKeyStringValue(item, "VoucherKey"));
        assertTrue(player.getReceived().contains("VOUCHERS \u00bb You have just given Steve 2x Command Voucher Voucher(s)."), player.getReceived());
        // Three entries are expected in the tab list right after a first start.
        assertEquals(3, VoucherConf.get().getTabList().size(), "the vouchers resolve on the first start");
    }

    @Test
    void unknownVoucherAndPlayerAreRefused() {
        player.chat("/voucher give Steve NOPE");
        assertTrue(player.getReceived().contains("The voucher type you specified could not be found."), player.getReceived());
        player.chat("/voucher give Nobody FEED_PERM");
        assertTrue(player.getReceived().contains("No player matching \"Nobody\"."), player.getReceived());
        // A firstEmpty of 0 means slot 0 is still free, so neither refused command placed an item.
        assertTrue(player.getInventory().firstEmpty() == 0, "nothing was given");
    }

    @Test
    void voucherNeedsThePermission() {
        Player other = server.join("Alex");
        // Alex is not an operator, so the give is refused and Alex's first slot stays empty.
        other.chat("/voucher give Alex FEED_PERM");
        assertEquals(0, other.getInventory().firstEmpty());
    }

    @Test
    void permissionVoucherGrantsThroughLuckPermsOnce() {
        player.chat("/voucher give Steve FEED_48HR 2");
        player.setItemInHand(player.getInventory().getItem(0));
        // Before redeeming, essentials.feed must not be both set and granted.
        assertFalse(player.hasPermission("essentials.feed") && player.isPermissionSet("essentials.feed"));

        // Redeeming cancels the click and takes one of the two papers, leaving an amount of 1.
        assertTrue(rightClick().isCancelled());
        assertTrue(player.isPermissionSet("essentials.feed"));
        assertTrue(player.hasPermission("essentials.feed"));
        assertTrue(IntegrationLuckPerms.get().hasPermission(player, "essentials.feed"));
        assertEquals(1, player.getItemInHand().getAmount());
        assertTrue(player.getReceived().contains("You have just redeemed your Command Voucher."), player.getReceived());

        // Granted for 48 hours.
        LuckPerms luckPerms = server.getServicesManager().load(LuckPerms.class);
        Node node = luckPerms.getUserManager().getUser(player.getUniqueId()).getNodes().iterator().next();
        assertEquals("essentials.feed", node.getKey());
        assertTrue(node.hasExpiry());
        // Adding a minute before the integer division absorbs the milliseconds since the grant.
        // With 50 ms gone, (172,799,950 + 60,000) / 3,600,000 gives 48; without the minute the
        // result would be 47.
        long hours = (node.getExpiry().toEpochMilli() - System.currentTimeMillis() + 60_000) / 3_600_000;
        assertEquals(48, hours);

        // Already held: refused, and the voucher is kept.
        assertTrue(rightClick().isCancelled());
        assertEquals(1, player.getItemInHand().getAmount());
        assertTrue(player.getReceived().contains("You cannot use that voucher as you already have access to that permission."), player.getReceived());
        // Only the first redemption is logged; the refused one adds no entry.
        assertEquals(1, logs().size());
    }

    @Test
    void timedPermissionIsTakenBackWhenItExpires() throws InterruptedException {
        // The timed grant lasts 1000 ms, and null gives a grant with no expiry.
        IntegrationLuckPerms.get().givePermission(player, "test.timed", 1000L);
        IntegrationLuckPerms.get().givePermission(player, "test.permanent", null);
        assertTrue(player.isPermissionSet("test.timed"));
        server.tick(15);
        // After 15 ticks the 1000 ms grant still holds.
        assertTrue(player.isPermissionSet("test.timed"));
        // as on a running server, the second has passed by the 20th tick
        Thread.sleep(1000);
        server.tick(5);
        // Once real time has passed the expiry and further ticks run, the timed grant is gone and
        // the permanent one stays.
        assertFalse(player.isPermissionSet("test.timed"), "a second is 20 ticks");
        assertTrue(player.isPermissionSet("test.permanent"));
    }

    @Test
    void commandVoucherRunsOneRandomCommand() {
        player.chat("/voucher give Steve MYSTERY_SPAWNER");
        player.setItemInHand(player.getInventory().getItem(0));
        rightClick();
        // Redeeming MYSTERY_SPAWNER dispatches exactly one console command, which arrives through
        // the ss command registered in start. The single voucher is used up, leaving air in the
        // hand.
        assertEquals(1, consoleCommands.size());
        assertTrue(consoleCommands.get(0).startsWith("ss give Steve "), consoleCommands.toString());
        assertEquals(Material.AIR, player.getItemInHand().getType());
        assertTrue(player.getReceived().contains("You have just redeemed your Mystery Spawner."), player.getReceived());
    }

    @Test
    void untaggedItemsAndLeftClicksAreNotRedeemed() {
        player.setItemInHand(new ItemStack(Material.PAPER));
        rightClick();
        // A plain paper has no VoucherKey tag, so the right click leaves it alone.
        assertEquals(Material.PAPER, player.getItemInHand().getType());
        // Emptying the hand first lets the following give land in slot 0 again.
        player.setItemInHand(null);
        player.chat("/voucher give Steve MYSTERY_SPAWNER");
        player.setItemInHand(player.getInventory().getItem(0));
        // A left click with a real voucher must not redeem it: no command runs, no message is sent
        // and no log entry is added.
        PlayerInteractEvent left = new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, player.getItemInHand(), null, null);
        server.getPluginManager().callEvent(left);
        // The mystery spawner voucher is a mob spawner item, and it is still in hand after the
        // left click.
        assertEquals(Material.MOB_SPAWNER, player.getItemInHand().getType());
        assertTrue(consoleCommands.isEmpty());
        assertFalse(player.getReceived().contains("redeemed"), player.getReceived());
        assertTrue(logs().isEmpty());
    }

    @Test
    void listGuiGivesRedeemableVouchers() {
        player.chat("/voucher list");
        Inventory inventory = player.getOpenInventory().getTopInventory();
        assertEquals("\u00a78Voucher List", inventory.getTitle());
        assertEquals(45, inventory.getSize());
        // The three vouchers fill slots 10 to 12 of the 45-slot list. Sorting the names keeps the
        // check independent of their order, and slot 13 must stay empty.
        List<String> names = Stream.of(10, 11, 12).map(slot -> inventory.getItem(slot).getItemMeta().getDisplayName()).sorted().collect(Collectors.toList());
        assertEquals(List.of("\u00a76\u00a7lCommand Voucher", "\u00a76\u00a7lCommand Voucher", "\u00a76\u00a7lMystery Spawner"), names);
        assertNull(inventory.getItem(13));
        // Slot 40 holds the page marker, and its lore shows the page number.
        assertEquals(List.of("\u00a77Page 1"), inventory.getItem(40).getItemMeta().getLore());

        // The click is cancelled, yet a redeemable copy of the clicked voucher lands in slot 0 of
        // Steve's own inventory.
        InventoryClickEvent click = server.click(player, 10);
        assertTrue(click.isCancelled());
        ItemStack given = player.getInventory().getItem(0);
        assertNotNull(given);
        assertNotNull(VoucherItemEngine.get().getVoucherWrapper(given), "the GUI gives a voucher that can be redeemed");
        // Slot 10 holds the first wrapper in VoucherConf order, so the given item's key must match
        // it.
        assertEquals(VoucherConf.get().getVoucherWrappers().get(0).getKey(), NbtUtil.getKeyStringValue(given, "VoucherKey"));
    }

    @Test
    void logPagesRedeemsNewestFirst() {
        // Two older entries are written straight to the database, 2 s and 1 s back. GONE names no
        // configured voucher.
        VoucherRedeemDatabase.get().addLog(player, new VoucherRedeemDatabase.LogEntry(System.currentTimeMillis() - 2000, "GONE"));
        VoucherRedeemDatabase.get().addLog(player, new VoucherRedeemDatabase.LogEntry(System.currentTimeMillis() - 1000, "MYSTERY_SPAWNER"));
        player.chat("/voucher give Steve FEED_PERM");
        player.setItemInHand(player.getInventory().getItem(0));
        rightClick();

        // Clearing earlier messages leaves only the log output in getReceived.
        player.getMessages().clear();
        player.chat("/voucher log");
        String received = player.getReceived();
        assertTrue(received.contains("Voucher Logs 1/1"), received);
        int feed = received.indexOf("Steve used a Command Voucher voucher.");
        int spawner = received.indexOf("Steve used a Mystery Spawner voucher.");
        int gone = received.indexOf("-- voucher not found! --");
        // Newest first: the fresh FEED_PERM redemption comes before MYSTERY_SPAWNER, which comes
        // before the GONE entry, shown as not found.
        assertTrue(feed >= 0 && spawner > feed && gone > spawner, received);
    }

    @Test
    void logsAreTrimmedToTheMaximum() {
        // With a maximum of 2, the four entries at now to now+3 stay until a tick runs; the tick
        // then keeps only now+2 and now+3.
        Conf.get().maxVoucherRedeemLogs = 2;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) VoucherRedeemDatabase.get().addLog(player, new VoucherRedeemDatabase.LogEntry(now + i, "FEED_PERM"));
        // addLog does not trim on its own, so all four entries are present before the tick.
        assertEquals(4, logs().size());
        server.tick(1);
        List<Long> times = logs().stream().map(VoucherRedeemDatabase.LogEntry::getTimeMs).collect(Collectors.toList());
        assertEquals(List.of(now + 2, now + 3), times, "the oldest are deleted");
    }
}
