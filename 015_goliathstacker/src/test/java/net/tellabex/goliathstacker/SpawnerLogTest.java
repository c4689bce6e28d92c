/*
 * Checks the database-backed spawner log on an ASkyBlock island. Before any test runs, start skips
 * the class when no database can be reached, unless the CI variable is set. It then starts the
 * server with the database and ASkyBlock, clears the player's old log rows and creates an island.
 * Placing two pig spawners and breaking one then produces two deposits and one withdrawal. The
 * tests read those rows directly through logs, and through the chest menus that the log command
 * and a log-mode right-click open. Tests that need more entries use their own random ids or
 * separate islands, so the three entries from start stay intact.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandPreDeleteEvent;

import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase.LogEntry;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase.TransactionType;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The MySQL spawner log (the MariaDB server that .ci/mariadb starts; CI always has it): deposits
 * and withdrawals are logged per island, /stacker log opens the island's logs, a right-click in log mode opens the
 * spawner's logs; the log is trimmed, moved and dropped.
 */
class SpawnerLogTest {
    private static Server server;
    private static World world;
    private static Player steve;
    private static String steveId;

    @BeforeAll
    static void start() {
        // With the CI variable set, the class is not skipped, so a missing database makes the
        // tests fail instead of being silently skipped.
        Assumptions.assumeTrue(StackerTests.databaseUp() || System.getenv("CI") != null, "no MariaDB server on 127.0.0.1 (bash .ci/mariadb starts one)");
        server = StackerTests.start(true, "ASkyBlock");
        world = StackerTests.world("ASkyBlock");
        steve = server.join("Steve");
        steve.setPermission("stacker.admin", true);
        steveId = steve.getUniqueId().toString();
        // Clears rows kept from earlier runs under this player's id; otherwise the exact count of
        // 3 would be off.
        SpawnerBlockLogDatabase.get().deleteLogs(steveId);
        // The island has to exist before the spawners are placed; the log is then read back under
        // the owner's UUID string.
        ASkyBlockAPI.getInstance().newIsland(new Location(world, 0, 100, 0), steve.getUniqueId(), 400);

        // two deposits and a withdrawal at one spawner
        Location here = new Location(world, 5, 100, 5);
        Block block = StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 1);
        // The second spawner lands one block away in the same chunk, so it joins the first stack
        // as a deposit rather than becoming a new block.
        StackerTests.placeSpawner(server, steve, here.clone().add(1, 0, 0), EntityType.PIG, 1);
        // Breaking the block takes one spawner from the stack of 2, which is logged as the
        // withdrawal; one spawner is left, so the block stays.
        server.breakBlock(steve, block);
    }

    @AfterAll
    static void stop() { if (server != null) server.shutdown(); }

    private static List<LogEntry> logs(String id) {
        List<LogEntry> logs = new ArrayList<>();
        // The list is read as soon as getLogs returns, so every assertion depends on the callback
        // having run by then.
        SpawnerBlockLogDatabase.get().getLogs(id, logs::addAll);
        return logs;
    }

    private static String name(Inventory inventory, int slot) {
        ItemStack item = inventory.getItem(slot);
        // Returns null for an empty slot and strips colour codes, so the checks compare plain
        // text.
        return item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    @Test
    void depositsAndWithdrawalsAreLoggedPerIsland() {
        List<LogEntry> logs = logs(steveId);
        assertEquals(3, logs.size());
        assertEquals(2, logs.stream().filter(log -> log.getTransactionType() == TransactionType.DEPOSIT).count());
        assertEquals(1, logs.stream().filter(log -> log.getTransactionType() == TransactionType.WITHDRAW).count());
        assertTrue(logs.stream().allMatch(log -> log.getEntityType() == EntityType.PIG && log.getPlayerUUID().equals(steve.getUniqueId())));
        // Both deposits were made into the stack at x 5, so the entry's location is the stack's,
        // not the spot where the second spawner was placed.
        assertEquals(5, logs.get(0).getLocation().getBlockX());
    }

    @Test
    void logCommandOpensTheIslandsLogs() {
        steve.chat("/stacker log Steve");
        Inventory top = steve.getOpenInventory().getTopInventory();
        // The title names the island owner, and slot 9 holds a button for each logged spawner,
        // with its coordinates in the lore.
        assertEquals("Spawner Logs: Steve", ChatColor.stripColor(steve.getOpenInventory().getTitle()));
        assertEquals("Pig Spawner", name(top, 9));
        assertTrue(String.join("|", top.getItem(9).getItemMeta().getLore()).contains("5, 100, 5"));

        // a click opens that spawner's entries, newest first
        server.click(steve, 9);
        top = steve.getOpenInventory().getTopInventory();
        assertEquals("Pig Spawner", name(top, 4));
        assertEquals("-1 Withdrawn", name(top, 9));
        assertEquals("+1 Deposited", name(top, 10));
        assertTrue(ChatColor.stripColor(String.join("|", top.getItem(9).getItemMeta().getLore())).contains("Player » Steve"), top.getItem(9).getItemMeta().getLore().toString());
        steve.closeInventory();

        // Clears the messages so the check below sees only this command's reply.
        steve.getMessages().clear();
        steve.chat("/stacker log Nobody");
        assertTrue(steve.getReceived().contains("No island was found with that name."), steve.getReceived());
    }

    @Test
    void logCommandSkipsIslandsWhoseOwnerHasNoName() {
        // The owner is a random UUID that never joined, so it has no name; the lookup by name must
        // skip this island and still answer not found.
        ASkyBlockAPI.getInstance().newIsland(new Location(world, 4000, 100, 0), UUID.randomUUID(), 100);
        steve.getMessages().clear();
        steve.chat("/stacker log Nobody");
        assertTrue(steve.getReceived().contains("No island was found with that name."), steve.getReceived());
    }

    @Test
    void eachEntryShowsItsOwnPlayer() {
        Player alex = server.join("Alex");
        String alexId = alex.getUniqueId().toString();
        SpawnerBlockLogDatabase.get().deleteLogs(alexId);
        ASkyBlockAPI.getInstance().newIsland(new Location(world, 2000, 100, 0), alex.getUniqueId(), 100);
        Location at = new Location(world, 2000, 100, 0);
        // The second entry has the later time, 2000 against 1000, and is credited to a different
        // player than the island owner. In the view it therefore sits first, in slot 9, showing
        // that player, with the owner in slot 10.
        SpawnerBlockLogDatabase.get().addLog(alexId, new LogEntry(at, 1000, alex.getUniqueId(), 1, EntityType.COW, TransactionType.DEPOSIT));
        // A tick follows each addLog, because the test expects each write to be finished before
        // the next step.
        server.tick();
        SpawnerBlockLogDatabase.get().addLog(alexId, new LogEntry(at, 2000, steve.getUniqueId(), 1, EntityType.COW, TransactionType.DEPOSIT));
        server.tick();

        steve.chat("/stacker log Alex");
        server.click(steve, 9);
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertTrue(ChatColor.stripColor(String.join("|", top.getItem(9).getItemMeta().getLore())).contains("Player » Steve"));
        assertTrue(ChatColor.stripColor(String.join("|", top.getItem(10).getItemMeta().getLore())).contains("Player » Alex"), top.getItem(10).getItemMeta().getLore().toString());
        steve.closeInventory();
    }

    @Test
    void rightClickInLogModeOpensTheSpawnersLogs() {
        // Log mode is switched off again in finally, so later right-clicks open the normal spawner
        // menu.
        steve.chat("/stacker togglelog true");
        try {
            // The pig spawner at 5, 100, 5 still stands because one spawner was left after the
            // withdrawal in start.
            server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, new Location(world, 5, 100, 5).getBlock(), BlockFace.UP));
            Inventory top = steve.getOpenInventory().getTopInventory();
            assertEquals("Pig Spawner", name(top, 4));
            assertEquals("-1 Withdrawn", name(top, 9));
            steve.closeInventory();
        } finally {
            steve.chat("/stacker togglelog false");
        }
    }

    @Test
    void logsAreTrimmedMovedAndDropped() {
        String from = UUID.randomUUID().toString();
        String to = UUID.randomUUID().toString();
        Location at = new Location(world, 1, 100, 1);
        int max = Conf.get().maxSpawnerLogs;
        // With the limit at 2, three entries with times 1, 2 and 3 must end as 2, with time 1
        // gone. The limit is restored in finally because Conf is shared.
        Conf.get().maxSpawnerLogs = 2;
        try {
            for (long time = 1; time <= 3; time++) {
                SpawnerBlockLogDatabase.get().addLog(from, new LogEntry(at, time, steve.getUniqueId(), 1, EntityType.COW, TransactionType.DEPOSIT));
                server.tick();
            }
        } finally {
            Conf.get().maxSpawnerLogs = max;
        }
        List<LogEntry> logs = logs(from);
        assertEquals(2, logs.size(), "trimmed to maxSpawnerLogs");
        assertTrue(logs.stream().noneMatch(log -> log.getTimeMs() == 1), "the oldest went");

        // Moves both remaining entries to the new id and leaves none under the old one.
        SpawnerBlockLogDatabase.get().transferLogs(from, to);
        assertEquals(2, logs(to).size());
        assertEquals(0, logs(from).size());

        // ASkyBlock's island deletion drops the island's log
        Player bob = server.join("Bob");
        Island island = ASkyBlockAPI.getInstance().newIsland(new Location(world, 1000, 100, 0), bob.getUniqueId(), 100);
        StackerTests.placeSpawner(server, bob, new Location(world, 1000, 100, 0), EntityType.PIG, 1);
        assertEquals(1, logs(bob.getUniqueId().toString()).size());
        // The pre-delete event for the island is enough to empty its owner's log; placing one
        // spawner there gave it exactly 1 entry beforehand.
        server.getPluginManager().callEvent(new IslandPreDeleteEvent(bob.getUniqueId(), island));
        assertEquals(0, logs(bob.getUniqueId().toString()).size());
    }
}
