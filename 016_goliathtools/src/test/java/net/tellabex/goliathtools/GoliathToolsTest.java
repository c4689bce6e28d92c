/*
 * Tests the tools plug-in end to end. /upgradetool gives tools, /upgrade opens a 36-slot level
 * menu whose clicks buy levels, and breaking farm blocks with a tool harvests them, counts them on
 * the tool and queues sales that the auto-sell task pays out every 300 ticks. Each test wipes
 * mstore and boots a fresh server with Vault and GoliathTools, runs the enable steps by hand,
 * joins Steve and registers a listener. That listener records ToolBreakEvent and ToolUpgradeEvent
 * into lists the tests check. Tool state is read from the NBT keys ToolKey, ToolLevel and
 * ToolBroken.<material>, and from the lore.
 */
package net.tellabex.goliathtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.NbtUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.event.ToolBreakEvent;
import net.tellabex.goliathtools.event.ToolUpgradeEvent;
import net.tellabex.goliathtools.task.TaskAutoSell;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathToolsTest {
    private Server server;
    private Player player;
    private World world;
    /**
     * JUnit Jupiter makes a new instance for each test by default, so these lists start empty
     * every time.
     */
    private final List<ToolBreakEvent> breaks = new ArrayList<>();
    private final List<ToolUpgradeEvent> upgrades = new ArrayList<>();

    /** Each test is a first start (empty store); the licence check refuses, so the test runs what follows it. */
    @BeforeEach
    void start() {
        // Wiping mstore makes every test a first start; the restart test calls boot alone so that
        // the stored conf survives.
        deleteAll(new File("mstore"));
        boot();
    }

    private void boot() {
        // Vault is loaded before GoliathTools, since the tests pay and charge through Money.
        server = Server.start(new File("."), "Vault", "GoliathTools");
        GoliathTools plugin = GoliathTools.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        player = server.join("Steve");
        world = server.getWorld("world");
        // The listener is registered only after the enable steps, so events fired during start-up
        // are not recorded.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler public void onBreak(ToolBreakEvent event) { breaks.add(event); }
            @EventHandler public void onUpgrade(ToolUpgradeEvent event) { upgrades.add(event); }
        }, plugin);
    }

    /** Pays out what is left to sell (the task is one for the JVM), so that no test gets another's sales. */
    @AfterEach
    void stop() {
        TaskAutoSell.get().invoke(0);
        server.shutdown();
    }

    private static void deleteAll(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a file or a missing path, so recursion stops there. Children
        // go before their folder, and failed deletes are ignored.
        if (files != null) for (File f : files) deleteAll(f);
        file.delete();
    }

    /** The tool as /upgradetool gives it, from the console. */
    private ItemStack giveTool(String tool, int level) {
        // The console gives the tool, so the sender's permissions do not matter. The tool must
        // land in slot 0, which holds only while that slot is empty, and the console output is
        // shown if it does not.
        server.dispatchCommand(server.getConsoleSender(), "upgradetool Steve " + tool + " " + level);
        ItemStack item = player.getInventory().getItem(0);
        assertNotNull(item, String.join("\n", server.getConsoleSender().getMessages()));
        return item;
    }

    private BlockBreakEvent breakBlock(Block block) {
        // The event is dispatched straight to the plugin manager, then one tick runs so that work
        // scheduled for the next tick, such as writing stats to the tool, is done before the test
        // asserts.
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        server.tick(1);
        return event;
    }

    /**
     * Colour codes are stripped so that console text can be matched as plain words.
     */
    private String console() { return ChatColor.stripColor(String.join("\n", server.getConsoleSender().getMessages())); }

    private static String lore(ItemStack item) { return String.join("\n", item.getItemMeta().getLore()); }

    // -------------------------------------------- //
    // /upgradetool
    // -------------------------------------------- //

    @Test
    void upgradeToolGivesTool() {
        // "HOE" here and "axe" below both work, so tool names are matched regardless of case.
        ItemStack hoe = giveTool("HOE", 3);
        assertEquals(Material.DIAMOND_HOE, hoe.getType());
        assertEquals("hoe", NbtUtil.getKeyStringValue(hoe, "ToolKey"));
        assertEquals(3, NbtUtil.getKeyIntValue(hoe, "ToolLevel"));
        assertEquals("\u00a76Harvester Hoe", hoe.getItemMeta().getDisplayName());
        assertTrue(lore(hoe).contains("Level \u00a78» \u00a7f3"), lore(hoe));
        assertTrue(lore(hoe).contains("Cane Harvested \u00a78» \u00a7f0"), lore(hoe));
        assertEquals(1, hoe.getEnchantmentLevel(Enchantment.DURABILITY));
        assertTrue(hoe.getItemMeta().isUnbreakable());
        assertTrue(console().contains("You have given Steve 1x Harvester Hoe(s)."), console());
        assertTrue(player.getReceived().contains("You have received 1x Harvester Hoe(s)."), player.getReceived());

        player.getInventory().clear();
        ItemStack axe = giveTool("axe", 1);
        assertEquals(Material.DIAMOND_AXE, axe.getType());
        // The axe carries Fortune 5, which sets the 1-to-5 range in the pumpkin test.
        assertEquals(5, axe.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
        assertTrue(lore(axe).contains("Pumpkin Harvested \u00a78» \u00a7f0"), lore(axe));
    }

    @Test
    void upgradeToolRefusesUnknownToolTooHighLevelAndNoPermission() {
        // "spade" is no tool type, and level 15 is one above the maximum of 14; both are refused
        // on the console.
        server.dispatchCommand(server.getConsoleSender(), "upgradetool Steve spade");
        server.dispatchCommand(server.getConsoleSender(), "upgradetool Steve hoe 15");
        String console = console();
        assertTrue(console.contains("The tool type you have entered is invalid!"), console);
        assertTrue(console.contains("exceeds the max level of 14"), console);
        // Steve has no permission for /upgradetool, so slot 0 stays empty.
        player.chat("/upgradetool Steve hoe");
        assertNull(player.getInventory().getItem(0));
    }

    // -------------------------------------------- //
    // /upgrade AND THE GUI
    // -------------------------------------------- //

    @Test
    void upgradeWithoutToolIsRefused() {
        // Two refusals are expected: one with an empty hand and one with a plain diamond hoe that
        // carries no tool NBT. Two matches split the text into 3 parts, so parts - 1 = 2.
        player.chat("/upgrade");
        player.setItemInHand(new ItemStack(Material.DIAMOND_HOE));
        player.chat("/upgrade");
        assertEquals(2, player.getReceived().split("You must be holding an upgradable tool").length - 1, player.getReceived());
    }

    @Test
    void upgradeOpensGuiWithLevels() {
        giveTool("hoe", 2);
        player.chat("/upgrade");
        Inventory gui = player.getOpenInventory().getTopInventory();
        // Level 1 is at slot 10, level 3 at 12 and level 14 at 25, so the level slots are not one
        // unbroken run.
        assertEquals(36, gui.getSize());
        assertTrue(gui.getItem(10).getItemMeta().getDisplayName().contains("LEVEL 1"));
        // For a level-2 hoe, slots 10 and 11 (levels 1 and 2) show 5 for unlocked, slot 12 (level
        // 3) shows 9 for next, and slot 13 shows 14 for locked.
        assertEquals(5, gui.getItem(10).getDurability(), "unlocked");
        assertEquals(5, gui.getItem(11).getDurability(), "unlocked");
        assertTrue(gui.getItem(12).getItemMeta().getDisplayName().contains("LEVEL 3"));
        assertEquals(9, gui.getItem(12).getDurability(), "next");
        assertTrue(lore(gui.getItem(12)).contains("Price: \u00a7a$\u00a7f1,750,000"), lore(gui.getItem(12)));
        assertTrue(lore(gui.getItem(12)).contains("75,000 \u00a7bSugar Cane Block"), lore(gui.getItem(12)));
        assertEquals(14, gui.getItem(13).getDurability(), "locked");
        assertTrue(gui.getItem(25).getItemMeta().getDisplayName().contains("LEVEL 14"));
    }

    @Test
    void buyingNextLevelUpgradesToolOnce() {
        // 10000 broken cane meets the level-2 requirement, and with 600000 spawned the remaining
        // 100000 shows that level 2 cost 500000.
        ItemStack hoe = NbtUtil.setKey(giveTool("hoe", 1), "ToolBroken.SUGAR_CANE_BLOCK", 10000);
        player.setItemInHand(hoe);
        Money.spawn(player, null, 600000);
        player.chat("/upgrade");
        // Slot 11 is the level-2 entry.
        server.click(player, 11);

        assertEquals(100000, Money.get(player));
        ItemStack held = player.getItemInHand();
        assertEquals(2, NbtUtil.getKeyIntValue(held, "ToolLevel"));
        // The broken count carries over to the upgraded tool unchanged.
        assertEquals(10000, NbtUtil.getKeyIntValue(held, "ToolBroken.SUGAR_CANE_BLOCK"));
        assertTrue(lore(held).contains("Level \u00a78» \u00a7f2"), lore(held));
        assertTrue(player.getReceived().contains("Steve has just upgraded their Harvester Hoe to level 2"), player.getReceived());
        assertEquals(1, upgrades.size());
        assertEquals(2, upgrades.get(0).getLevel());
        // The event's level, its tool wrapper's level and its item's NBT must all read 2.
        assertEquals(2, upgrades.get(0).getActiveToolWrapper().getLevel());
        assertEquals(2, NbtUtil.getKeyIntValue(upgrades.get(0).getItemStack(), "ToolLevel"));

        // The menu shows the new level, and the same level cannot be bought again.
        Inventory gui = player.getOpenInventory().getTopInventory();
        assertEquals(5, gui.getItem(11).getDurability());
        assertEquals(9, gui.getItem(12).getDurability());
        // A second click on the owned level is refused, leaving the money and the event count
        // unchanged.
        server.click(player, 11);
        assertTrue(player.getReceived().contains("You already have this level unlocked."), player.getReceived());
        assertEquals(100000, Money.get(player));
        assertEquals(1, upgrades.size());
    }

    @Test
    void buyingIsRefusedWhenShortOrSkipping() {
        player.setItemInHand(NbtUtil.setKey(giveTool("hoe", 1), "ToolBroken.SUGAR_CANE_BLOCK", 10000));
        Money.spawn(player, null, 100);
        player.chat("/upgrade");
        // With only 100 the level-2 click is refused for cost; level 3 at slot 12 is refused as a
        // skip.
        server.click(player, 11);
        assertTrue(player.getReceived().contains("You cannot afford this upgrade."), player.getReceived());
        server.click(player, 12);
        assertTrue(player.getReceived().contains("You cannot skip levels"), player.getReceived());
        assertEquals(100, Money.get(player));
        assertEquals(1, NbtUtil.getKeyIntValue(player.getItemInHand(), "ToolLevel"));

        player.getInventory().clear();
        player.setItemInHand(giveTool("hoe", 1));
        // Now money is ample but no cane has been broken, so nothing is charged: 100 + 1000000 =
        // 1000100 remains.
        Money.spawn(player, null, 1000000);
        player.chat("/upgrade");
        server.click(player, 11);
        assertTrue(player.getReceived().contains("You do not have enough blocks broken"), player.getReceived());
        assertEquals(1000100, Money.get(player));
        assertTrue(upgrades.isEmpty());
    }

    // -------------------------------------------- //
    // HARVEST
    // -------------------------------------------- //

    @Test
    void caneIsHarvestedWholeIntoStatsAndSales() {
        giveTool("hoe", 1);
        world.getBlockAt(0, 63, 0).setType(Material.SAND);
        // Sand sits under three cane blocks at y 64 to 66. Breaking the bottom one cancels the
        // normal break, removes all three and leaves the sand, and a single event records 3 cane.
        for (int y = 64; y <= 66; y++) world.getBlockAt(0, y, 0).setType(Material.SUGAR_CANE_BLOCK);

        assertTrue(breakBlock(world.getBlockAt(0, 64, 0)).isCancelled());
        for (int y = 64; y <= 66; y++) assertEquals(Material.AIR, world.getBlockAt(0, y, 0).getType());
        assertEquals(Material.SAND, world.getBlockAt(0, 63, 0).getType());
        assertEquals(1, breaks.size());
        assertEquals(3, breaks.get(0).getBlockBreaks().get(Material.SUGAR_CANE_BLOCK));
        assertEquals(1, breaks.get(0).getAmount());
        ItemStack held = player.getItemInHand();
        assertEquals(3, NbtUtil.getKeyIntValue(held, "ToolBroken.SUGAR_CANE_BLOCK"));
        assertTrue(lore(held).contains("Cane Harvested \u00a78» \u00a7f3"), lore(held));

        // Paid at the next 15 s.
        server.tick(300);
        // 3 cane sold for $225 means $75 a block: 3 × 75 = 225.
        assertEquals(225, Money.get(player));
        assertTrue(player.getReceived().contains("You have received $225 from your Upgradable Tool."), player.getReceived());
    }

    @Test
    void statsGoToTheToolNotToTheNextHeldItem() {
        giveTool("hoe", 1);
        // Diamonds go in slot 1, and Steve switches to it before the tick that writes stats. The
        // count must still reach the tool in slot 0, and the diamonds must stay as they were.
        player.getInventory().setItem(1, new ItemStack(Material.DIAMOND, 5));
        Block cane = world.getBlockAt(8, 64, 0);
        cane.setType(Material.SUGAR_CANE_BLOCK);
        server.getPluginManager().callEvent(new BlockBreakEvent(cane, player));
        player.getInventory().setHeldItemSlot(1);
        server.tick(1);
        assertEquals(new ItemStack(Material.DIAMOND, 5), player.getInventory().getItem(1), "the item switched to is kept");
        assertEquals(1, NbtUtil.getKeyIntValue(player.getInventory().getItem(0), "ToolBroken.SUGAR_CANE_BLOCK"));
    }

    @Test
    void cropsAreReplantedWhenRipeAndLeftWhenNot() {
        giveTool("hoe", 1);
        Block ripe = world.getBlockAt(1, 64, 0);
        ripe.setType(Material.CROPS);
        // Data 7 is the ripe wheat here and data 3 the unripe potato. Both breaks are cancelled:
        // the ripe crop is reset to 0, the unripe one is untouched, and only one harvest is
        // recorded and paid $75.
        ripe.setData((byte) 7);
        Block unripe = world.getBlockAt(2, 64, 0);
        unripe.setType(Material.POTATO);
        unripe.setData((byte) 3);

        assertTrue(breakBlock(ripe).isCancelled());
        assertEquals(Material.CROPS, ripe.getType());
        assertEquals(0, ripe.getData(), "replanted as seeded");
        assertTrue(breakBlock(unripe).isCancelled());
        assertEquals(Material.POTATO, unripe.getType());
        assertEquals(3, unripe.getData());
        assertEquals(1, breaks.size(), "the unripe crop is not harvested");

        server.tick(300);
        assertEquals(75, Money.get(player));
    }

    @Test
    void pumpkinMelonWartCocoaAreBrokenAndSoldWithFortune() {
        giveTool("axe", 1);
        Material[] types = { Material.PUMPKIN, Material.MELON_BLOCK, Material.NETHER_WARTS, Material.COCOA };
        for (int i = 0; i < types.length; i++) {
            Block block = world.getBlockAt(i, 64, 5);
            block.setType(types[i]);
            breakBlock(block);
            assertEquals(Material.AIR, block.getType(), types[i].name());
        }
        assertEquals(4, breaks.size());
        ItemStack held = player.getItemInHand();
        assertEquals(1, NbtUtil.getKeyIntValue(held, "ToolBroken.PUMPKIN"));
        assertEquals(1, NbtUtil.getKeyIntValue(held, "ToolBroken.MELON_BLOCK"));

        // Fortune V sells 1 to 5 items a block at $75 each.
        server.tick(300);
        double paid = Money.get(player);
        // Four blocks give between 4 × 75 = 300 and 4 × 5 × 75 = 1500, always in whole $75 steps.
        assertTrue(paid >= 4 * 75 && paid <= 4 * 5 * 75 && paid % 75 == 0, "paid " + paid);
    }

    @Test
    void withoutReplantingRipeCropsAreBroken() {
        // The setting is changed on the live Conf and put back in finally, so a failed assertion
        // cannot leave replanting off.
        Conf.get().replantFullyGrownCrops = false;
        try {
            giveTool("hoe", 1);
            Block crop = world.getBlockAt(3, 64, 0);
            crop.setType(Material.CARROT);
            crop.setData((byte) 7);
            breakBlock(crop);
            assertEquals(Material.AIR, crop.getType());
            assertEquals(1, breaks.size());
        } finally {
            Conf.get().replantFullyGrownCrops = true;
        }
    }

    @Test
    void freshlyPlacedBlockMustWait() {
        giveTool("hoe", 1);
        Block cane = world.getBlockAt(4, 64, 0);
        cane.setType(Material.SUGAR_CANE_BLOCK);
        // A place event with Steve as placer marks the cane as freshly placed; breaking it at once
        // is refused with the wait message and the block stays.
        server.getPluginManager().callEvent(new BlockPlaceEvent(cane, world.getBlockAt(4, 63, 0), new ItemStack(Material.SUGAR_CANE), player, true));

        assertTrue(breakBlock(cane).isCancelled());
        assertTrue(player.getReceived().contains("You must wait 10 seconds"), player.getReceived());
        assertEquals(Material.SUGAR_CANE_BLOCK, cane.getType());
        assertTrue(breaks.isEmpty());
    }

    @Test
    void plainItemsAndOtherBlocksAreLeftAlone() {
        // A plain diamond hoe without tool NBT does not cancel the break, and a real tool on stone
        // does not either; neither case records an event.
        player.setItemInHand(new ItemStack(Material.DIAMOND_HOE));
        Block cane = world.getBlockAt(5, 64, 0);
        cane.setType(Material.SUGAR_CANE_BLOCK);
        assertFalse(breakBlock(cane).isCancelled());

        player.getInventory().clear();
        giveTool("hoe", 1);
        Block stone = world.getBlockAt(6, 64, 0);
        stone.setType(Material.STONE);
        assertFalse(breakBlock(stone).isCancelled());
        assertTrue(breaks.isEmpty());
    }

    @Test
    void confIsStoredAndToolsWorkAfterRestart() {
        // The first start has written the conf file. The server is then shut down and booted again
        // without wiping mstore, so the stored conf is loaded and the hoe must still harvest.
        assertTrue(new File("mstore/goliathtools_conf/instance.json").isFile());
        server.shutdown();
        boot();
        giveTool("hoe", 1);
        Block cane = world.getBlockAt(7, 64, 0);
        cane.setType(Material.SUGAR_CANE_BLOCK);
        assertTrue(breakBlock(cane).isCancelled());
        assertEquals(1, breaks.size());
    }

    // -------------------------------------------- //
    // AUTO-SELL
    // -------------------------------------------- //

    @Test
    void autoSellPaysEveryFifteenSeconds() {
        // The additions are 2.5, 4 and -10, and 6.5 is paid, so 2.5 + 4 = 6.5 with the negative
        // amount not counted. Nothing is paid through tick 299, the sum arrives on tick 300, and
        // the next 300 ticks add nothing.
        TaskAutoSell.get().addToAdd(player.getUniqueId(), 2.5);
        TaskAutoSell.get().addToAdd(player.getUniqueId(), 4);
        TaskAutoSell.get().addToAdd(player.getUniqueId(), -10);
        server.tick(299);
        assertEquals(0, Money.get(player));
        server.tick(1);
        assertEquals(6.5, Money.get(player));
        server.tick(300);
        assertEquals(6.5, Money.get(player), "paid once");
    }
}
