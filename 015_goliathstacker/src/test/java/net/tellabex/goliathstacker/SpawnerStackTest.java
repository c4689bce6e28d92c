/*
 * Checks spawner stacking on an ASkyBlock island, with ClearLag loaded, on a server with no
 * database. Steve and Alex join once, and Steve's island is created once for the whole class. A
 * listener collects place and break events into one shared list. Before each test, clear resets
 * messages, inventories and sneaking, because these players persist across tests. Stacks merge
 * within a chunk, so next hands each test a spot in a fresh chunk, and no test adds to another's
 * stack. Assertions read stack sizes through the public API, and player inventories through the
 * test helpers. The spawner menu is driven by clicking fixed slot numbers.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandPreDeleteEvent;

import me.minebuilders.clearlag.Clearlag;

import net.tellabex.goliathstacker.api.GoliathStackerAPI;
import net.tellabex.goliathstacker.coll.IslandSpawnerColl;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.event.SpawnerStackBreakEvent;
import net.tellabex.goliathstacker.event.SpawnerStackPlaceEvent;
import net.tellabex.goliathstacker.integration.askyblock.IntegrationASkyBlock;
import net.tellabex.goliathstacker.objects.entity.MobStack;
import net.tellabex.goliathstacker.task.TaskSpawnerDelay;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * On ASkyBlock islands: placing spawners stacks them (limit, permission, coop),
 * breaking withdraws, right-click opens the spawner GUI whose buttons take and add, a stacked spawner spawns its
 * count, data is saved on world save, cooldowns are purged, island deletion clears the record, ClearLag's pass
 * clears the stacks, and the API reads the stacks.
 */
class SpawnerStackTest {
    private static Server server;
    private static World world;
    private static Player steve;
    private static Player alex;
    /**
     * Holds both place and break events, so the assertions filter by type before counting.
     */
    private static final List<Object> events = new ArrayList<>();
    /**
     * Advanced by next only, and never reset; the chunks it hands out stay used for the rest of
     * the run.
     */
    private static int x = 0;

    @BeforeAll
    static void start() {
        server = StackerTests.start(false, "ASkyBlock", "ClearLag");
        world = StackerTests.world("ASkyBlock");
        steve = server.join("Steve");
        alex = server.join("Alex");
        ASkyBlockAPI.getInstance().newIsland(new Location(world, 0, 100, 0), steve.getUniqueId(), 400);
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPlace(SpawnerStackPlaceEvent event) { events.add(event); }

            @EventHandler
            public void onBreak(SpawnerStackBreakEvent event) { events.add(event); }
        }, GoliathStacker.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void clear() {
        events.clear();
        steve.getMessages().clear();
        alex.getMessages().clear();
        steve.getInventory().clear();
        alex.getInventory().clear();
        steve.setSneaking(false);
        alex.setSneaking(false);
    }

    /** A fresh chunk of Steve's island for each test. */
    private static Location next() {
        // Each call moves 32 blocks, two chunk widths, so no two spots share a chunk. The first
        // call gives x -118, the second -86, both at z 5.
        x += 32;
        return new Location(world, x - 150, 100, 5);
    }

    /**
     * The API returns -1 where there is no stack at all, which the tests use to check that a stack
     * is gone.
     */
    private static int stacked(Location location) { return GoliathStackerAPI.get().getSpawnerAmount(location); }

    @Test
    void skyBlockCoreIsASkyBlock() {
        // Stacking must be enabled, and the ASkyBlock integration must be the one chosen as the
        // island core.
        assertFalse(GoliathStacker.get().isSpawnerStackingDisabled());
        assertEquals(IntegrationASkyBlock.get(), GoliathStacker.get().getSkyBlockCore());
    }

    @Test
    void placingStacksOntoTheSpawnerInTheChunk() {
        Location here = next();
        // The hand starts with 3 spawners, and one is used for the first placement, leaving 2.
        Block block = StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 3);
        assertEquals(Material.MOB_SPAWNER, block.getType());
        assertEquals(EntityType.PIG, StackerTests.spawnedType(block));
        assertEquals(1, stacked(here));
        assertEquals(2, steve.getItemInHand().getAmount());
        assertEquals(EntityType.PIG, GoliathStackerAPI.get().getSpawnerType(here));

        // a second pig spawner in the chunk goes onto the stack, not into the world
        Block beside = StackerTests.placeSpawner(server, steve, here.clone().add(2, 0, 0), EntityType.PIG, 3);
        // The second spawner is taken from the hand onto the stack, so its own block stays air.
        assertEquals(Material.AIR, beside.getType());
        assertEquals(2, stacked(here));
        assertEquals(2, steve.getItemInHand().getAmount());
        assertTrue(steve.getReceived().contains("You have just added another spawner to the Spawner Stack."), steve.getReceived());

        // sneaking puts all in hand
        steve.setSneaking(true);
        // While sneaking, all 10 in hand go onto the stack at once: 2 + 10 = 12.
        StackerTests.placeSpawner(server, steve, here.clone().add(3, 0, 0), EntityType.PIG, 10);
        steve.setSneaking(false);
        assertEquals(12, stacked(here));
        assertTrue(steve.getReceived().contains("You have just placed 10x spawners at once."), steve.getReceived());
        // There is one place event per placement, including the first, giving 3.
        assertEquals(3, events.stream().filter(e -> e instanceof SpawnerStackPlaceEvent).count());
    }

    @Test
    void totalCountsSpawnersAfterALookupOfASpotWithoutAStack() {
        Location here = next();
        StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 1);
        // The spot beside the stack has no stack of its own, so the lookup gives -1. The total
        // command must still work after this lookup.
        assertEquals(-1, stacked(here.clone().add(2, 0, 0)));
        steve.setPermission("stacker.admin", true);
        steve.chat("/stacker total");
        // Other tests' stacks stay on the island, so only non-zero counts are required, not exact
        // ones.
        assertTrue(steve.getReceived().matches("(?s).*[1-9]\\d* spawners in [1-9]\\d* stacks\\..*"), steve.getReceived());
        steve.setPermission("stacker.admin", false);
    }

    @Test
    void fullStackWithTheChunkLimitReachedIsRefused() {
        Location here = next();
        StackerTests.placeSpawner(server, steve, here, EntityType.COW, 1);
        // Limits one cow stack per chunk, with one spawner per stack. A cow stack of 1 already
        // exists here, so a second cow spawner can neither join it nor start a new stack.
        Conf.get().limitStacksPerChunk = true;
        Conf.get().entityTypeStackLimitsPerChunk.put(EntityType.COW, 1);
        int limit = Conf.get().spawnerStackLimit;
        Conf.get().spawnerStackLimit = 1;
        try {
            Block other = StackerTests.placeSpawner(server, steve, here.clone().add(2, 0, 0), EntityType.COW, 1);
            assertEquals(Material.AIR, other.getType());
            assertEquals(1, stacked(here));
            assertTrue(steve.getReceived().contains("You have reached the maximum amount of stacks"), steve.getReceived());
        } finally {
            // Both shared settings are restored in finally, so a failed assertion does not leave
            // the limits on for later tests.
            Conf.get().spawnerStackLimit = limit;
            Conf.get().limitStacksPerChunk = false;
        }
    }

    @Test
    void strangersMayNotPlaceButCoopPlayersMay() {
        Location here = next();
        // The second player is neither owner nor coop on this island, so the placement is refused
        // and no stack is created.
        Block block = StackerTests.placeSpawner(server, alex, here, EntityType.PIG, 1);
        assertEquals(Material.AIR, block.getType(), "not Alex's island");
        assertEquals(-1, stacked(here));

        // Adding this island's centre to the player's coop list is what lets the same placement
        // through. The list is cleared in finally.
        ASkyBlockAPI.getInstance().getCoopIslands(alex).add(new Location(world, 0, 100, 0));
        try {
            block = StackerTests.placeSpawner(server, alex, here, EntityType.PIG, 1);
            assertEquals(Material.MOB_SPAWNER, block.getType(), "coop on Steve's island");
            assertEquals(1, stacked(here));
        } finally {
            ASkyBlockAPI.getInstance().getCoopIslands(alex).clear();
        }
    }

    @Test
    void breakingWithdrawsOneOrAllWhenSneaking() {
        Location here = next();
        steve.setSneaking(true);
        Block block = StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 5);
        steve.setSneaking(false);
        assertEquals(5, stacked(here));
        // The inventory is emptied so the counts below show only the spawners given back by
        // breaking.
        steve.getInventory().clear();

        // Without sneaking, one spawner is withdrawn: 5 becomes 4, and the block stays.
        server.breakBlock(steve, block);
        assertEquals(Material.MOB_SPAWNER, block.getType(), "the block stays while spawners are left");
        assertEquals(4, stacked(here));
        assertEquals(1, StackerTests.count(steve, EntityType.PIG));
        assertTrue(steve.getReceived().contains("You have just removed 1x spawner(s) from the stack."), steve.getReceived());

        steve.setSneaking(true);
        // While sneaking, the remaining 4 are withdrawn. Adding the 1 taken before gives 5 in the
        // inventory, and the block is removed.
        server.breakBlock(steve, block);
        assertEquals(Material.AIR, block.getType());
        assertEquals(5, StackerTests.count(steve, EntityType.PIG));
        assertEquals(-1, stacked(here));
        assertEquals(2, events.stream().filter(e -> e instanceof SpawnerStackBreakEvent).count());

        // a stranger's break takes nothing from the stack
        Block again = StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 1);
        // A player from outside the island breaks the block, but receives nothing and the stack
        // keeps its 1.
        server.breakBlock(alex, again);
        assertEquals(0, StackerTests.count(alex, EntityType.PIG));
        assertEquals(1, stacked(here));
    }

    private static void rightClick(Player player, Block block) {
        // The item in hand is passed along, just as the server would report it for a real
        // right-click.
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), block, BlockFace.UP));
    }

    /** The lore of the GUI's DISPLAY button, colours stripped. */
    private static String lore(Player player) {
        // Slot 13 is the menu's display button, and its lore shows the stack size and type.
        ItemStack display = player.getOpenInventory().getTopInventory().getItem(13);
        return org.bukkit.ChatColor.stripColor(String.join("|", display.getItemMeta().getLore()));
    }

    @Test
    void spawnerGuiTakesAndAddsSpawners() {
        Location here = next();
        steve.setSneaking(true);
        Block block = StackerTests.placeSpawner(server, steve, here, EntityType.PIG, 10);
        steve.setSneaking(false);
        steve.getInventory().clear();

        rightClick(steve, block);
        assertEquals("Spawner Stack", org.bukkit.ChatColor.stripColor(steve.getOpenInventory().getTitle()));
        assertTrue(lore(steve).contains("Stacked: 10"), lore(steve));
        assertTrue(lore(steve).contains("Type: Pig"));

        // Slot 12 takes one: 10 becomes 9, and one spawner goes to the inventory.
        server.click(steve, 12);
        assertEquals(9, stacked(here));
        assertEquals(1, StackerTests.count(steve, EntityType.PIG));
        assertTrue(lore(steve).contains("Stacked: 9"), lore(steve));

        // Slot 14 puts that one back: 9 becomes 10, and the inventory is empty again.
        server.click(steve, 14);
        assertEquals(10, stacked(here));
        assertEquals(0, StackerTests.count(steve, EntityType.PIG));
        assertTrue(steve.getReceived().contains("You have just added another spawner"), steve.getReceived());

        // nothing to add, not enough to add
        server.click(steve, 15);
        assertTrue(steve.getReceived().contains("You do not have any spawners in your inventory"), steve.getReceived());
        steve.getInventory().addItem(IntegrationSilkSpawners.get().getSpawnerItem(5, EntityType.PIG));
        server.click(steve, 15);
        assertTrue(steve.getReceived().contains("You do not have enough spawners in your inventory"), steve.getReceived());
        assertEquals(10, stacked(here));

        // add all, up to the stack limit
        int limit = Conf.get().spawnerStackLimit;
        Conf.get().spawnerStackLimit = 12;
        try {
            // Slot 17 adds as many as the limit of 12 allows: 10 + 2 = 12, leaving 5 - 2 = 3 in
            // the inventory.
            server.click(steve, 17);
            assertEquals(12, stacked(here));
            assertEquals(3, StackerTests.count(steve, EntityType.PIG));
            // At the limit, adding one more is refused and the stack stays at 12.
            server.click(steve, 14);
            assertTrue(steve.getReceived().contains("You cannot place another of those spawners"), steve.getReceived());
            assertEquals(12, stacked(here));
        } finally {
            Conf.get().spawnerStackLimit = limit;
        }

        // take all: the stack and its block are gone
        server.click(steve, 9);
        assertEquals(15, StackerTests.count(steve, EntityType.PIG));
        assertEquals(Material.AIR, block.getType());
        assertEquals(-1, stacked(here));
    }

    @Test
    void stackedSpawnerSpawnsItsCountThenWaits() throws InterruptedException {
        Location here = next();
        Block block = here.getBlock();
        // The spawner block is built directly and its stack is set to 6 through the island record,
        // so no placement or event is involved.
        block.setType(Material.MOB_SPAWNER);
        CreatureSpawner spawner = (CreatureSpawner) block.getState();
        spawner.setSpawnedType(EntityType.ZOMBIE);
        spawner.update();
        // Passing true lets get create the island's record if it does not exist yet.
        IslandSpawners.get(here, true).getSpawnerStack(here, EntityType.ZOMBIE).setStacked(6);

        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, here.clone().add(0, 1, 0));
        SpawnerSpawnEvent event = new SpawnerSpawnEvent(zombie, (CreatureSpawner) block.getState());
        server.getPluginManager().callEvent(event);
        // The single spawned zombie becomes a mob stack whose size matches the spawner stack: 6.
        assertFalse(event.isCancelled());
        MobStack stack = MobStackEngine.get().getStackByLivingEntity(zombie);
        assertNotNull(stack);
        assertEquals(6, stack.getAmount());

        // on cooldown: the next spawn is cancelled until the task purges it
        assertTrue(TaskSpawnerDelay.get().isOnCooldown(block.getLocation()));
        SpawnerSpawnEvent again = new SpawnerSpawnEvent(new LivingEntity(EntityType.ZOMBIE, here), (CreatureSpawner) block.getState());
        server.getPluginManager().callEvent(again);
        assertTrue(again.isCancelled());
        // The wait has to outlast the cooldown. The task is then run with the current time, and
        // the expired entry is purged.
        Thread.sleep(2600);
        TaskSpawnerDelay.get().invoke(System.currentTimeMillis());
        assertFalse(TaskSpawnerDelay.get().isOnCooldown(block.getLocation()));
    }

    @Test
    void worldSaveWritesTheSpawnerData() throws Exception {
        Location here = next();
        StackerTests.placeSpawner(server, steve, here, EntityType.SKELETON, 1);
        // Saving the world writes the island's record to a JSON file named after the owner's UUID,
        // which must mention the spawner type.
        server.getPluginManager().callEvent(new WorldSaveEvent(world));
        File file = new File("mstore/goliathstacker_islands/" + steve.getUniqueId() + ".json");
        assertTrue(file.exists());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("SKELETON"));
    }

    @Test
    void islandDeletionClearsTheRecord() {
        Player bob = server.join("Bob");
        // A separate island far from x 0 keeps this owner's record apart from the shared island's.
        Island island = ASkyBlockAPI.getInstance().newIsland(new Location(world, 1000, 100, 0), bob.getUniqueId(), 100);
        StackerTests.placeSpawner(server, bob, new Location(world, 1000, 100, 0), EntityType.PIG, 1);
        assertNotNull(IslandSpawnerColl.get().get(bob.getUniqueId().toString()));

        // Firing the pre-delete event is what removes the record from the collection.
        server.getPluginManager().callEvent(new IslandPreDeleteEvent(bob.getUniqueId(), island));
        assertNull(IslandSpawnerColl.get().get(bob.getUniqueId().toString()));
    }

    @Test
    void clearLagPassClearsTheStacks() {
        // The plain world, not the island world, where a dropped item and a natural zombie both
        // belong to engine stacks.
        World plain = server.getWorld("world");
        Location at = new Location(plain, 20, 64, 20);
        Item item = plain.dropItem(at, new ItemStack(Material.DIAMOND, 5));
        LivingEntity zombie = StackerTests.spawn(at, EntityType.ZOMBIE, org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.NATURAL);
        assertNotNull(MobStackEngine.get().getStackByLivingEntity(zombie));

        ((Clearlag) Bukkit.getPluginManager().getPlugin("ClearLag")).clear(plain);
        assertTrue(item.isDead());
        assertTrue(zombie.isDead());
        assertNull(ItemStackEntityEngine.get().getStackByItem(item));
        assertNull(MobStackEngine.get().getStackByLivingEntity(zombie));
    }
}
