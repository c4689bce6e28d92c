/*
 * Exercises island value features against one mock server shared by all tests: level progress and
 * value drops from kills and breaks, picking up value items, the value count, bulk recalculation
 * feeding the top ranking, the island chest and its log, chunk-by-chunk deletion and the
 * per-island SQLite logs. Because the server lives for the whole class, each test joins players
 * and creates islands under its own names, and config values a test changes are restored in
 * finally blocks. A listener registered once records post-level events and can override spawner
 * values through two static fields.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.util.Base64SerializationUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.tellabex.goliathskyblock.databases.IslandChestLogsDatabase;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;
import net.tellabex.goliathskyblock.entity.PointsConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.events.IslandPostLevelEvent;
import net.tellabex.goliathskyblock.events.IslandValueSpawnerEvent;
import net.tellabex.goliathskyblock.tasks.DeleteIslandChunkTask;
import net.tellabex.goliathskyblock.tasks.IslandTopTrackerTask;
import net.tellabex.goliathskyblock.tasks.IslandTopUpdateTask;
import net.tellabex.goliathskyblock.tasks.IslandValueCalculationTask;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Island level progress and value drops, the collected-value summary, value calculation, bulk recalculation, the top
 * ranking, the island chest, chunk-by-chunk deletion and the SQLite logs.
 */
class SkyBlockValueTest {
    /**
     * Started once in start and shut down in stop, so every test sees the islands, players and
     * entities left by earlier tests.
     */
    private static Server server;
    /**
     * Collects every IslandPostLevelEvent the listener sees; a test must clear it before counting,
     * since earlier tests also fire these events.
     */
    private static final List<IslandPostLevelEvent> postLevels = new ArrayList<>();
    /**
     * A negative value means the listener leaves the spawner value alone; a test sets it to a
     * non-negative number to force that value, then must reset it to -1.
     */
    private static long spawnerValue = -1;

    /**
     * Registers the listener against the plugin instance so it lives as long as the shared server.
     */
    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler public void onPostLevel(IslandPostLevelEvent event) { postLevels.add(event); }
            // Only a non-negative spawnerValue is applied, so with the -1 default the event keeps
            // its own value.
            @EventHandler public void onSpawner(IslandValueSpawnerEvent event) { if (spawnerValue >= 0) event.setValue(spawnerValue); }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    /** Kills the mob as the player (fires its death) and returns the drops. */
    private static List<ItemStack> kill(Player killer, EntityType type, Location where) {
        // The mob is spawned at the given spot, so the death lands on whatever island owns that
        // spot.
        LivingEntity mob = (LivingEntity) where.getWorld().spawnEntity(where, type);
        mob.setKiller(killer);
        mob.setHealth(0);
        // The event starts with an empty drop list, so any drops returned afterwards were added by
        // listeners, which lets callers test for "no drop" with isEmpty.
        EntityDeathEvent event = new EntityDeathEvent(mob, new ArrayList<>());
        server.getPluginManager().callEvent(event);
        return event.getDrops();
    }

    private static List<Item> valueItems(World world) {
        List<Item> ret = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            // Counts only live item entities whose stack has a non-null drop value, so plain
            // dropped items and already-picked-up (dead) ones are ignored.
            if (entity instanceof Item && !entity.isDead() && ValueBlocksConf.get().getDropValue(((Item) entity).getItemStack()) != null) ret.add((Item) entity);
        }
        return ret;
    }

    /** Counts the island's value and waits for the result. */
    static IslandValueCalculationTask.Results calculate(Island island) {
        // The callback may run on a later tick, so the result goes into an AtomicReference and
        // completion into a one-element array, both of which the lambda can change.
        AtomicReference<IslandValueCalculationTask.Results> ret = new AtomicReference<>();
        boolean[] done = {false};
        new IslandValueCalculationTask(island).beginCounting(results -> { ret.set(results); done[0] = true; });
        // Ticks in steps of 20 up to 100 times (at most 2000 ticks) and stops as soon as the
        // callback has run.
        for (int i = 0; i < 100 && !done[0]; i++) server.tick(20);
        // Fails here rather than returning null if the count never reports back within the tick
        // budget.
        assertTrue(done[0], "the count ends");
        return ret.get();
    }

    // -------------------------------------------- //
    // LEVEL PROGRESS AND VALUE DROPS
    // -------------------------------------------- //

    @Test
    void killsAndBreaksGiveProgressAndValueItems() {
        Player owner = SkyBlockTests.joinWithAll(server, "Farmer");
        Island island = SkyBlockCreateTest.create(server, owner, "Farmisle");
        Location spot = island.getIslandHome();

        // a sheep is what level 1 asks for: progress, and the level 0 value item drops
        List<ItemStack> drops = kill(owner, EntityType.SHEEP, spot);
        // The first sheep kill on the island brings the sheep count to exactly 1.
        assertEquals(Integer.valueOf(1), island.getLevelEntityProgression().get(EntityType.SHEEP));
        assertEquals(1, drops.size());
        // The one drop carries drop value 5, the value item for level 0.
        assertEquals(Integer.valueOf(5), ValueBlocksConf.get().getDropValue(drops.get(0)));

        // the 500th sheep raises the island to level 1, whose next aim is pigs
        island.addIfFocusedEntity(EntityType.SHEEP, 498);
        // Messages are cleared so the level-up check below only sees what this kill sends.
        owner.getMessages().clear();
        // 1 from the first kill plus 498 added gives 499, so this kill makes 500 and the island
        // reaches level 1.
        kill(owner, EntityType.SHEEP, spot);
        assertEquals(1, island.getLevel());
        assertTrue(owner.getReceived().contains("Your island just just leveled up to 1!"), owner.getReceived());
        island.addIfFocusedEntity(EntityType.SHEEP, 5);
        // After the level-up sheep are no longer focused, so adding 5 more leaves the count at
        // 500.
        assertEquals(Integer.valueOf(500), island.getLevelEntityProgression().get(EntityType.SHEEP), "sheep are no longer counted");
        // a pig is unlocked at level 1 and counts now
        assertEquals(Integer.valueOf(10), ValueBlocksConf.get().getDropValue(kill(owner, EntityType.PIG, spot).get(0)));
        assertEquals(Integer.valueOf(1), island.getLevelEntityProgression().get(EntityType.PIG));

        // not unlocked yet (cows are level 2): no drop
        assertTrue(kill(owner, EntityType.COW, spot).isEmpty());
        // no killer, or a killer without an island: nothing
        LivingEntity stray = (LivingEntity) spot.getWorld().spawnEntity(spot, EntityType.PIG);
        // The stray pig has no killer set, so no island can be credited and the drop list stays
        // empty.
        EntityDeathEvent noKiller = new EntityDeathEvent(stray, new ArrayList<>());
        server.getPluginManager().callEvent(noKiller);
        assertTrue(noKiller.getDrops().isEmpty());
        // A killer without an island gets no drop, and the pig count of the first island is
        // unchanged.
        assertTrue(kill(SkyBlockTests.joinWithAll(server, "Farmless"), EntityType.SHEEP, spot).isEmpty());
        assertEquals(Integer.valueOf(1), island.getLevelEntityProgression().get(EntityType.PIG));

        // breaking coal ore drops its value item a tick later
        Block ore = spot.clone().add(2, 0, 0).getBlock();
        ore.setType(Material.COAL_ORE);
        // The count before breaking, since value items from earlier tests may still lie in the
        // same world.
        int before = valueItems(spot.getWorld()).size();
        server.breakBlock(owner, ore);
        // Right after the break no value item exists yet; it only appears after the next tick.
        assertEquals(before, valueItems(spot.getWorld()).size());
        server.tick();
        assertEquals(before + 1, valueItems(spot.getWorld()).size());

        // value drops off: nothing
        ValueBlocksConf.get().enabled = false;
        try {
            assertTrue(kill(owner, EntityType.PIG, spot).isEmpty());
            assertEquals(Integer.valueOf(1), island.getLevelEntityProgression().get(EntityType.PIG));
        } finally {
            // Restored in finally so the shared config is back on for later tests even if an
            // assertion fails.
            ValueBlocksConf.get().enabled = true;
        }
    }

    @Test
    void ripeNetherWartGivesProgressAndAValueItem() {
        Player owner = SkyBlockTests.joinWithAll(server, "Warter");
        Island island = SkyBlockCreateTest.create(server, owner, "Wartisle");
        // up to level 11, whose next aim includes nether wart
        for (EntityType type : new EntityType[] {EntityType.SHEEP, EntityType.PIG, EntityType.COW, EntityType.CHICKEN, EntityType.SPIDER, EntityType.ZOMBIE,
                EntityType.SKELETON, EntityType.PIG_ZOMBIE, EntityType.BLAZE, EntityType.VILLAGER, EntityType.WITCH}) {
            // Each type gets 65000 and then the level is recalculated, stepping up one level per
            // type; eleven types give level 11.
            island.addIfFocusedEntity(type, 65000);
            island.recalculateLevel();
        }
        assertEquals(11, island.getLevel());

        Location spot = island.getIslandHome();
        Block wart = spot.clone().add(2, 0, 0).getBlock();
        wart.setType(Material.NETHER_WARTS);
        // Data value 3 marks the wart as fully grown, which is the case that counts.
        wart.setData((byte) 3); // fully grown
        int before = valueItems(spot.getWorld()).size();
        server.breakBlock(owner, wart);
        server.tick();
        // The break counts one nether wart toward material progression and drops one value item
        // after a tick.
        assertEquals(Integer.valueOf(1), island.getLevelMaterialProgression().get(Material.NETHER_WARTS));
        assertEquals(before + 1, valueItems(spot.getWorld()).size());
    }

    @Test
    void pickingUpValueAddsExtraValueAndTheSummaryComesEveryFifteenSeconds() {
        Player owner = SkyBlockTests.joinWithAll(server, "Picker");
        Island island = SkyBlockCreateTest.create(server, owner, "Pickisle");
        Location spot = island.getIslandHome();
        long extra = island.getExtraValue();

        // Three of the level 2 value item; the extra value rises by 75, so each is worth 25.
        ItemStack valueItem = ValueBlocksConf.get().getDropItem(2);
        valueItem.setAmount(3);
        Item dropped = spot.getWorld().dropItem(spot, valueItem);
        PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(owner, dropped, 0);
        server.getPluginManager().callEvent(pickup);
        // The pickup is cancelled and the item entity removed, so the value goes to the island and
        // no item reaches the inventory.
        assertTrue(pickup.isCancelled());
        assertTrue(dropped.isDead(), "the item is taken away");
        assertEquals(extra + 75, island.getExtraValue());
        Item second = spot.getWorld().dropItem(spot, ValueBlocksConf.get().getDropItem(0));
        server.getPluginManager().callEvent(new PlayerPickupItemEvent(owner, second, 0));
        // One level 0 item worth 5 more brings the total to 75 + 5 = 80.
        assertEquals(extra + 80, island.getExtraValue());

        // one summary of both within fifteen seconds
        owner.getMessages().clear();
        // 300 ticks are fifteen seconds at 20 ticks a second; both pickups come in one summary of
        // 80.
        server.tick(300);
        assertTrue(owner.getReceived().contains("You have collected 80 island value"), owner.getReceived());
        owner.getMessages().clear();
        // Nothing was picked up in the next fifteen seconds, so no summary is sent.
        server.tick(300);
        assertFalse(owner.getReceived().contains("collected"));

        // a player without an island cannot pick it up; plain items are left alone
        Player loner = SkyBlockTests.joinWithAll(server, "Pickless");
        Item third = spot.getWorld().dropItem(spot, ValueBlocksConf.get().getDropItem(0));
        PlayerPickupItemEvent refused = new PlayerPickupItemEvent(loner, third, 0);
        server.getPluginManager().callEvent(refused);
        // For a player without an island the pickup is cancelled but the item stays on the ground,
        // and the player is told why.
        assertTrue(refused.isCancelled());
        assertFalse(third.isDead());
        assertTrue(loner.getReceived().contains("must be in an island"));
        PlayerPickupItemEvent plain = new PlayerPickupItemEvent(owner, spot.getWorld().dropItem(spot, new ItemStack(Material.DIRT)), 0);
        server.getPluginManager().callEvent(plain);
        // A dirt item has no drop value, so its pickup goes through and the extra value stays at
        // 80.
        assertFalse(plain.isCancelled());
        assertEquals(extra + 80, island.getExtraValue());
    }

    // -------------------------------------------- //
    // VALUE, RECALCULATION, TOP
    // -------------------------------------------- //

    @Test
    void theValueCountsBlocksSpawnersLimitsAndExtraValue() {
        Player owner = SkyBlockTests.joinWithAll(server, "Counter");
        Island island = SkyBlockCreateTest.create(server, owner, "Countisle");
        Location home = island.getIslandHome();
        // Cleared so the check below sees only the event from this count.
        postLevels.clear();
        // The starting block value of a fresh island, used as the base for every later sum.
        long base = calculate(island).getRawBlockCount();
        assertEquals(Long.valueOf(base), island.getIslandValue());
        // Each finished count fires one IslandPostLevelEvent.
        assertEquals(1, postLevels.size());

        // a diamond block is worth 300; emerald blocks 150 each, but only 2 count under a limit of 2
        home.clone().add(3, 10, 0).getBlock().setType(Material.DIAMOND_BLOCK);
        // Three emerald blocks at 150 each would be 450, but with a limit of 2 only 300 counts, so
        // the total is base + 300 (diamond) + 300.
        for (int i = 0; i < 3; i++) home.clone().add(4 + i, 10, 0).getBlock().setType(Material.EMERALD_BLOCK);
        Conf.get().blockLimits.put(Material.EMERALD_BLOCK, 2L);
        try {
            assertEquals(base + 300 + 300, calculate(island).getRawBlockCount());
        } finally {
            // Removing the limit lets all three emerald blocks count in later counts: 300 + 450 =
            // 750.
            Conf.get().blockLimits.remove(Material.EMERALD_BLOCK);
        }
        // a block outside the protected space does not count
        island.getCenter().clone().add(island.getProtectionRange(), 0, 0).getBlock().setType(Material.DIAMOND_BLOCK);

        // a zombie spawner, whose value a listener sets; and extra value
        Block spawnerBlock = home.clone().add(3, 11, 0).getBlock();
        spawnerBlock.setType(Material.MOB_SPAWNER);
        CreatureSpawner spawner = (CreatureSpawner) spawnerBlock.getState();
        spawner.setSpawnedType(EntityType.ZOMBIE);
        // update writes the spawned type back to the block so the count sees a zombie spawner.
        spawner.update();
        island.setExtraValue(40);
        spawnerValue = 1000;
        try {
            // Total value is base + 750 blocks + 1000 spawner + 40 extra; the diamond placed at
            // the protection range from the center adds nothing.
            IslandValueCalculationTask.Results results = calculate(island);
            assertEquals(1000, results.getRawSpawnerCount());
            assertEquals(base + 750 + 1000 + 40, results.getIslandLevel(), "the limit is gone: all three emerald blocks");
        } finally {
            // Reset so the listener stops overriding spawner values for other tests.
            spawnerValue = -1;
        }
        assertEquals(Long.valueOf(base + 750 + 1000 + 40), island.getIslandValue());
        // The recalculation is written to the island log with the spawner value in it.
        assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.contains("Island value was recalculated") && line.contains("spawnerValue:1000")), SkyBlockTests.logs(island).toString());

        // under water (at or below the sea level) blocks count with the multiplier
        Conf.get().seaLevel = home.getBlockY() + 20;
        net.tellabex.goliathskyblock.entity.BlockValueConf.get().underWaterMultiplier = 2.0;
        try {
            // The raw block count doubles to 2 × (base + 750); spawner value and extra value are
            // not part of this count.
            assertEquals(2 * (base + 750), calculate(island).getRawBlockCount());
        } finally {
            // Both values are restored so later counts are back to plain block values.
            Conf.get().seaLevel = 0;
            net.tellabex.goliathskyblock.entity.BlockValueConf.get().underWaterMultiplier = 1.0;
        }

        // a detached island ends the count with no result
        Island gone = GridEngine.get().addIsland(30000, 30000, UUID.randomUUID(), "Goneisle");
        IslandValueCalculationTask task = new IslandValueCalculationTask(gone);
        gone.detach();
        boolean[] called = {false};
        // The island is detached before counting starts, so the callback runs with null instead of
        // results.
        task.beginCounting(results -> { assertNull(results); called[0] = true; });
        server.tick();
        assertTrue(called[0]);
    }

    @Test
    void bulkRecalculationThenTheTopRanking() {
        Player a = SkyBlockTests.joinWithAll(server, "Topa");
        Island low = SkyBlockCreateTest.create(server, a, "Lowisle");
        Player b = SkyBlockTests.joinWithAll(server, "Topb");
        Island high = SkyBlockCreateTest.create(server, b, "Highisle");
        high.getIslandHome().clone().add(3, 10, 0).getBlock().setType(Material.DIAMOND_BLOCK);
        // Clearing both values means the assertions below can only pass once the recalculation has
        // filled them in again.
        low.setIslandValue(null);
        high.setIslandValue(null);
        // Waits out any recalculation already running from earlier tests before starting a new
        // one.
        for (int i = 0; i < 100 && IslandTopUpdateTask.get().isCurrentlyRecalculating(); i++) server.tick(20);

        a.getMessages().clear();
        // The result is the number of islands queued; islands from other tests are queued too, so
        // it is at least 2.
        int queued = IslandTopUpdateTask.get().beginRecalculation(2);
        assertTrue(queued >= 2);
        for (int i = 0; i < 200 && IslandTopUpdateTask.get().isCurrentlyRecalculating(); i++) server.tick(20);
        assertFalse(IslandTopUpdateTask.get().isCurrentlyRecalculating());
        // The recalculation ends with a completion message to the player.
        assertTrue(a.getReceived().contains("recalculation has been complete"), a.getReceived());
        assertNotNull(low.getIslandValue());
        // The only difference is the diamond block worth 300 on the higher island.
        assertEquals(low.getIslandValue() + 300, (long) high.getIslandValue());
        // then the top is worked out (forced), the higher value first
        server.tick(40);
        assertFalse(IslandTopTrackerTask.get().isForceUpdate());
        // A smaller position number means a higher rank, so the higher-valued island comes first.
        assertTrue(high.getIslandTopPosition() < low.getIslandTopPosition());

        // by total points when points are on
        PointsConf.get().enabled = true;
        try {
            // With points on, ten more points put the lower-valued island ahead in the ranking.
            low.setTotalPoints(high.getTotalPoints() + 10);
            IslandTopTrackerTask.get().setForceUpdate(true);
            server.tick(40);
            assertTrue(low.getIslandTopPosition() < high.getIslandTopPosition());
        } finally {
            PointsConf.get().enabled = false;
        }

        // a nameless island is deleted on the next ranking
        Island nameless = GridEngine.get().addIsland(-30000, -30000, UUID.randomUUID(), "Namelessisle");
        nameless.setIslandValue(5L);
        // An island whose name is null is queued for deletion the next time the ranking runs.
        nameless.setName(null);
        IslandTopTrackerTask.get().setForceUpdate(true);
        server.tick(40);
        assertTrue(DeleteIslandChunkTask.get().isIslandPendingDelete(nameless));
        // A very high rate lets the whole deletion finish within the next 60 ticks; it is set back
        // to 1000 afterwards.
        Conf.get().chunksToDeletePerSecond = 100000;
        try {
            server.tick(60);
        } finally {
            Conf.get().chunksToDeletePerSecond = 1000;
        }
        // Once every chunk is done the island is detached.
        assertFalse(nameless.attached());
    }

    // -------------------------------------------- //
    // CHEST
    // -------------------------------------------- //

    private static List<IslandChestLogsDatabase.LogEntry> chestLogs(Island island) {
        List<IslandChestLogsDatabase.LogEntry> ret = new ArrayList<>();
        // The logs come back through a callback into the list; the callers read the list right
        // after this returns.
        IslandChestLogsDatabase.get().getLogs(island, ret::addAll);
        return ret;
    }

    @Test
    void theIslandChestKeepsAndLogsWhatIsPutInAndTakenOut() throws Exception {
        Player owner = SkyBlockTests.joinWithAll(server, "Keeper");
        Island island = SkyBlockCreateTest.create(server, owner, "Keepisle");
        // Upgrade level 1 gives the chest 18 slots; level 2 below gives 36.
        island.setUpgradeLevel(UpgradeType.ISLAND_CHEST, 1);

        owner.chat("/is chest open");
        Inventory chest = owner.getOpenInventory().getTopInventory();
        // The open top inventory is the island chest's own inventory, not a copy.
        assertEquals(IslandChest.get(island).getInventory(), chest);
        assertEquals(18, chest.getSize());

        // put three diamonds in (from the cursor into an empty slot)
        owner.setItemOnCursor(new ItemStack(Material.DIAMOND, 3));
        // Clicking empty slot 0 with three diamonds on the cursor is a deposit of 3.
        server.click(owner, 0);
        assertEquals(Material.DIAMOND, chest.getItem(0).getType());
        server.tick();
        // take the stone out of another slot
        chest.setItem(5, new ItemStack(Material.STONE, 7));
        // Clicking slot 5 takes all 7 stone onto the cursor, a withdrawal of 7.
        server.click(owner, 5);
        assertEquals(Material.STONE, owner.getItemOnCursor().getType());
        server.tick();
        // Emptied so the drag below starts with no leftover stone.
        owner.setItemOnCursor(null);
        // a drag of 64 dirt that leaves 16 on the cursor puts 48 in
        server.getPluginManager().callEvent(new InventoryDragEvent(owner.getOpenInventory(), new ItemStack(Material.DIRT, 16), new ItemStack(Material.DIRT, 64), java.util.Map.of(1, new ItemStack(Material.DIRT, 48))));

        List<IslandChestLogsDatabase.LogEntry> logs = chestLogs(island);
        // Three entries in the order made: diamond deposit of 3, stone withdrawal of 7, dirt
        // deposit of 48.
        assertEquals(3, logs.size());
        // For the drag the amount put in is the old cursor minus the new one: 64 − 16 = 48.
        assertEquals(48, logs.get(2).getAmount());
        assertEquals(IslandChestLogsDatabase.TransactionType.DEPOSIT, logs.get(2).getTransactionType());
        assertEquals(IslandChestLogsDatabase.TransactionType.DEPOSIT, logs.get(0).getTransactionType());
        assertEquals(3, logs.get(0).getAmount());
        // The logged item is stored as Base64 and decodes back to diamonds; the entry also keeps
        // the player's UUID.
        assertEquals(Material.DIAMOND, Base64SerializationUtil.get().base64ToItemStack(logs.get(0).getItem()).getType());
        assertEquals(owner.getUniqueId(), logs.get(0).getUuid());
        assertEquals(IslandChestLogsDatabase.TransactionType.WITHDRAW, logs.get(1).getTransactionType());
        assertEquals(7, logs.get(1).getAmount());
        // The chest log command shows both kinds of transaction.
        String shown = SkyBlockTests.run(owner, "/is chest log");
        assertTrue(shown.contains("deposited") && shown.contains("withdrew"), shown);

        // a teleport closes it, and what it holds is stored
        owner.chat("/is chest open");
        server.getPluginManager().callEvent(new PlayerTeleportEvent(owner, owner.getLocation(), island.getCenter()));
        // The teleport closes the chest and clears the player's open chest.
        assertFalse(owner.getOpenInventory().getTopInventory() == chest);
        assertNull(APlayer.get(owner).getOpenIslandChest());
        // The chest contents are written to a JSON file named by the island id, holding items as
        // Base64.
        String stored = new String(Files.readAllBytes(new File("mstore/goliathskyblock_islandchest/" + island.getId() + ".json").toPath()), StandardCharsets.UTF_8);
        assertTrue(stored.contains(Base64SerializationUtil.get().itemStackToBase64(new ItemStack(Material.DIAMOND, 3))), stored);

        // a larger chest (the next tier) keeps the items
        island.setUpgradeLevel(UpgradeType.ISLAND_CHEST, 2);
        owner.chat("/is chest open");
        Inventory bigger = owner.getOpenInventory().getTopInventory();
        assertEquals(36, bigger.getSize());
        // Moving to the next tier keeps the diamonds in slot 0 of the larger chest.
        assertEquals(Material.DIAMOND, bigger.getItem(0).getType());

        // someone else's island chest needs its VIEW_CHEST
        Player visitor = SkyBlockTests.joinWithAll(server, "Keepvisitor");
        SkyBlockCreateTest.create(server, visitor, "Keepvisitisle");
        String refused = SkyBlockTests.run(visitor, "/is chest open Keepisle");
        // The visitor's own island is not the target, so without VIEW_CHEST on it the chest does
        // not open for them; the reply is shown on failure.
        assertFalse(APlayer.get(visitor).getOpenIslandChest() == island, refused);

        // quitting closes it
        server.quit(owner);
        // Quitting also clears the open chest.
        assertNull(APlayer.get(owner).getOpenIslandChest());
    }

    // -------------------------------------------- //
    // DELETION AND LOGS
    // -------------------------------------------- //

    @Test
    void deletionRegeneratesTheIslandChunkByChunkAndSparesTheNeighbour() {
        Player owner = SkyBlockTests.joinWithAll(server, "Deleter");
        Island island = SkyBlockCreateTest.create(server, owner, "Deleteisle");
        Player neighbour = SkyBlockTests.joinWithAll(server, "Neighbour");
        Island next = SkyBlockCreateTest.create(server, neighbour, "Nextisle");
        // Eight blocks below the center and two across is grass on a new island; the same spot on
        // the neighbour checks that only the deleted island is reset.
        Block grass = island.getCenter().clone().add(0, -8, 2).getBlock();
        Block nextGrass = next.getCenter().clone().add(0, -8, 2).getBlock();
        assertEquals(Material.GRASS, grass.getType());

        // A low rate of 5 chunks a second keeps the deletion running long enough to watch it part
        // way.
        Conf.get().chunksToDeletePerSecond = 5;
        try {
            island.deleteIsland(owner);
            int pending = DeleteIslandChunkTask.get().getPendingChunksToDelete();
            // An island's chunks span about islandDistance / 16 on each side, so the pending count
            // must lie between (side − 1)² and (side + 1)².
            int side = Conf.get().islandDistance / 16;
            assertTrue(pending >= (side - 1) * (side - 1) && pending <= (side + 1) * (side + 1), "the island's whole chunks: " + pending);
            server.tick(20);
            int after = DeleteIslandChunkTask.get().getPendingChunksToDelete();
            // One second (20 ticks) at 5 chunks a second clears at least one chunk and at most
            // six, allowing for an extra chunk at the edge.
            assertTrue(after < pending && after >= pending - 6, pending + " then " + after);
            // The island stays attached while chunks are still pending.
            assertTrue(island.attached(), "let go only once every chunk is made again");
        } finally {
            // Raised in finally so the rest of the deletion finishes in the next 40 ticks.
            Conf.get().chunksToDeletePerSecond = 100000;
        }
        server.tick(40);
        assertEquals(Material.AIR, grass.getType());
        // The regenerated spot is air while the neighbour's grass is untouched, and no chunks
        // remain pending.
        assertEquals(Material.GRASS, nextGrass.getType());
        assertFalse(island.attached());
        assertEquals(0, DeleteIslandChunkTask.get().getPendingChunksToDelete());
        Conf.get().chunksToDeletePerSecond = 1000;
        // Starting the deletion writes the deleting player's name into the island log.
        assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.equals("Deleter has begun the deletion of the island.")));
    }

    @Test
    void logsAreKeptPerIslandInSqliteAndTrimmed() {
        Player owner = SkyBlockTests.joinWithAll(server, "Logger");
        Island island = SkyBlockCreateTest.create(server, owner, "Logisle");
        Player other = SkyBlockTests.joinWithAll(server, "Logother");
        Island otherIsland = SkyBlockCreateTest.create(server, other, "Logotherisle");

        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(1000L, "first"));
        // addLogs stores several entries at once, and two entries may share one timestamp.
        IslandLogsDatabase.get().addLogs(island, List.of(new IslandLogsDatabase.LogEntry(2000L, "second"), new IslandLogsDatabase.LogEntry(2000L, "third")));
        assertTrue(SkyBlockTests.logs(island).containsAll(List.of("first", "second", "third")));
        // The other island sees none of these lines, because each island has its own table.
        assertFalse(SkyBlockTests.logs(otherIsland).contains("first"), "one table an island");

        // the chest log keeps the newest maxIslandChestLogs
        Conf.get().maxIslandChestLogs = 3;
        try {
            String item = Base64SerializationUtil.get().itemStackToBase64(new ItemStack(Material.DIRT));
            for (int i = 1; i <= 5; i++) {
                IslandChestLogsDatabase.get().addLog(island, new IslandChestLogsDatabase.LogEntry(i * 1000L, IslandChestLogsDatabase.TransactionType.DEPOSIT, item, i, owner.getUniqueId()));
            }
            List<IslandChestLogsDatabase.LogEntry> logs = chestLogs(island);
            assertEquals(3, logs.size());
            assertEquals(List.of(3, 4, 5), logs.stream().map(IslandChestLogsDatabase.LogEntry::getAmount).collect(java.util.stream.Collectors.toList()));
            // Entries are deleted by timestamp; 4000 matches only the entry of amount 4, leaving
            // two.
            IslandChestLogsDatabase.get().deleteLog(island, 4000L);
            assertEquals(2, chestLogs(island).size());
        } finally {
            // Restored to 250 so later tests keep the normal cap.
            Conf.get().maxIslandChestLogs = 250;
        }
        // the none island keeps no logs
        Island none = APlayer.get(SkyBlockTests.joinWithAll(server, "Lognone")).getIsland();
        assertTrue(none.isNone());
        IslandLogsDatabase.get().addLog(none, new IslandLogsDatabase.LogEntry(1L, "nothing"));
        assertTrue(SkyBlockTests.logs(none).isEmpty());
    }
}
