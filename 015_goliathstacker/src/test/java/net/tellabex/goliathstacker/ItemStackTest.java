/*
 * Drives the stacker's dropped-item handling on a test world: drops are made with world.dropItem,
 * and pickup, damage, combust and chunk unload events are fired through the plug-in manager. A
 * listener registered once records every ItemStackPickupEvent and cancels it when cancelPickups is
 * set. The server and Conf are shared, so before each test the engine's stacks, the recorded
 * events, the cancel flag and the item blacklist are all reset.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.event.ItemStackPickupEvent;
import net.tellabex.goliathstacker.objects.item.ItemStackEntity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drops stack into one entity with a count; players and hoppers pick stacks up; stacks take no damage
 * and do not burn; stacks are cleared with their chunk.
 */
class ItemStackTest {
    private static Server server;
    private static World world;
    /**
     * Filled by the listener in order, so pickups.get(0) is the first pickup fired during a test.
     */
    private static final List<ItemStackPickupEvent> pickups = new ArrayList<>();
    /**
     * Read by the listener on each pickup and reset to false before every test.
     */
    private static boolean cancelPickups;

    @BeforeAll
    static void start() {
        server = StackerTests.start(false);
        world = server.getWorld("world");
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPickup(ItemStackPickupEvent event) {
                pickups.add(event);
                event.setCancelled(cancelPickups);
            }
        }, GoliathStacker.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void clear() {
        // Destroys all tracked stacks, so counts such as getStacks start from zero.
        ItemStackEntityEngine.get().destroy();
        pickups.clear();
        cancelPickups = false;
        // Clears the shared Conf blacklist, which one test adds DIRT to.
        Conf.get().blacklistedItemStacks.clear();
    }

    /**
     * All drops share y 64 and z 10 and differ only in x, so at(10) and at(12) lie two blocks
     * apart.
     */
    private static Location at(double x) { return new Location(world, x, 64, 10); }

    @Test
    void dropsNearbyStackIntoOneEntity() {
        Item first = world.dropItem(at(10), new ItemStack(Material.DIAMOND, 16));
        Item second = world.dropItem(at(12), new ItemStack(Material.DIAMOND, 20));
        Item other = world.dropItem(at(12), new ItemStack(Material.EMERALD, 3));

        ItemStackEntity stack = ItemStackEntityEngine.get().getStackByItem(first);
        assertNotNull(stack);
        // The 16 and 20 diamonds merge into one stack of 36, while the entity itself keeps one
        // item.
        assertEquals(36, stack.getAmount());
        assertEquals(1, first.getItemStack().getAmount(), "the entity holds one item");
        assertTrue(first.hasMetadata("itemstack"));
        assertTrue(second.isDead(), "merged into the first stack");
        assertTrue(first.getCustomName().contains("x36"), first.getCustomName());
        // The emeralds do not merge with the diamonds, which gives two stacks in all.
        assertEquals(3, ItemStackEntityEngine.get().getStackByItem(other).getAmount());
        assertEquals(2, ItemStackEntityEngine.get().getStacks());
    }

    @Test
    void blacklistedDropsKeepTheirAmount() {
        Conf.get().blacklistedItemStacks.add(Material.DIRT);
        // A blacklisted material is left as a plain item of 10 and is not tracked as a stack.
        Item dirt = world.dropItem(at(10), new ItemStack(Material.DIRT, 10));
        assertEquals(10, dirt.getItemStack().getAmount());
        assertNull(ItemStackEntityEngine.get().getStackByItem(dirt));
    }

    @Test
    void playerPicksUpTheWholeStackInFullStacks() {
        Item item = world.dropItem(at(10), new ItemStack(Material.DIAMOND, 100));
        Player steve = server.join("Steve");
        steve.getInventory().clear();
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(steve, item, 1);
        server.getPluginManager().callEvent(event);

        assertTrue(event.isCancelled(), "vanilla pickup is cancelled");
        // The 100 diamonds reach the inventory as 64 in the first slot and 36 elsewhere.
        assertEquals(100, steve.getInventory().all(Material.DIAMOND).values().stream().mapToInt(ItemStack::getAmount).sum());
        assertEquals(64, steve.getInventory().getItem(0).getAmount());
        assertEquals(1, pickups.size());
        assertSame(steve, pickups.get(0).getPlayer());
        // The whole stack was taken, so the entity is dead and no stack remains.
        assertTrue(item.isDead());
        assertEquals(0, ItemStackEntityEngine.get().getStacks());
    }

    @Test
    void cancelledPickupLeavesTheStack() {
        cancelPickups = true;
        Item item = world.dropItem(at(10), new ItemStack(Material.DIAMOND, 10));
        Player alex = server.join("Alex");
        server.getPluginManager().callEvent(new PlayerPickupItemEvent(alex, item, 1));
        // A cancelled pickup sets a pickup delay of 60 ticks and leaves all 10 in the stack.
        assertEquals(60, item.getPickupDelay());
        assertEquals(10, ItemStackEntityEngine.get().getStackByItem(item).getAmount());
        assertFalse(alex.getInventory().contains(Material.DIAMOND));
    }

    @Test
    void hopperTakesWhatFits() {
        Item item = world.dropItem(at(10), new ItemStack(Material.DIAMOND, 400));
        Inventory hopper = Bukkit.createInventory(null, InventoryType.HOPPER);
        InventoryPickupItemEvent event = new InventoryPickupItemEvent(hopper, item);
        server.getPluginManager().callEvent(event);

        assertTrue(event.isCancelled());
        // A hopper's five slots hold 5 * 64 = 320, so 400 - 320 = 80 stay in the stack.
        assertEquals(320, hopper.all(Material.DIAMOND).values().stream().mapToInt(ItemStack::getAmount).sum());
        // A hopper pickup fires the pickup event with no player.
        assertNull(pickups.get(0).getPlayer());
        assertEquals(80, ItemStackEntityEngine.get().getStackByItem(item).getAmount());
    }

    @Test
    void stacksTakeNoDamageAndDoNotBurn() {
        Item item = world.dropItem(at(10), new ItemStack(Material.DIAMOND, 5));
        // Both the damage event and the combust event are cancelled for a stacked item.
        EntityDamageEvent damage = new EntityDamageEvent(item, EntityDamageEvent.DamageCause.CONTACT, 1);
        server.getPluginManager().callEvent(damage);
        assertTrue(damage.isCancelled());
        EntityCombustEvent combust = new EntityCombustEvent(item, 5);
        server.getPluginManager().callEvent(combust);
        assertTrue(combust.isCancelled());
    }

    @Test
    void stacksAreClearedWithTheirChunk() {
        Item item = world.dropItem(at(10), new ItemStack(Material.DIAMOND, 5));
        // At 500, 500 this item lies in another chunk, so unloading the chunk of at(10) leaves it
        // alive.
        Item far = world.dropItem(new Location(world, 500, 64, 500), new ItemStack(Material.DIAMOND, 5));
        server.getPluginManager().callEvent(new ChunkUnloadEvent(at(10).getChunk()));
        assertTrue(item.isDead());
        assertNull(ItemStackEntityEngine.get().getStackByItem(item));
        assertFalse(far.isDead());
    }
}
