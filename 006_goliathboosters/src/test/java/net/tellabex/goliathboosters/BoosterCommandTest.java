/*
 * Exercises the booster command from chat and from the console: the /boosters menu with per-type
 * lore and totals, /booster activate for global boosters, refusals for a bad type or missing
 * permission, and /booster give and givepermanent. An admin holding boosters.admin and an ordinary
 * player, Steve, are created once and shared, and their message lists are cleared before each
 * test. Booster stores are not reset between tests, so tests that count global boosters compare
 * against the count taken at their own start.
 */
package net.tellabex.goliathboosters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.massivecraft.massivecore.util.NbtUtil;

import net.tellabex.goliathboosters.engine.BoosterItemEngine;
import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The booster menu, /booster activate, give and givepermanent; an invalid type and a missing permission.
 */
class BoosterCommandTest {
    private static Server server;
    private static Player admin;
    private static Player steve;

    @BeforeAll
    static void start() {
        server = BoosterTests.start();
        admin = server.join("Admin");
        // Only the admin gets the permission; the permission test relies on Steve lacking it.
        admin.setPermission("boosters.admin", true);
        steve = server.join("Steve");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void clear() {
        admin.getMessages().clear();
        steve.getMessages().clear();
    }

    @Test
    void menuListsTheActiveBoostersOfEachTypeWithTheTotal() {
        // An expiry of Long.MAX_VALUE marks a booster that never ends, which the menu labels
        // Permanent.
        PlayerBoosters.get(steve).addBooster(new BoosterWrapper("Starter", BoosterType.MONEY, BoosterTarget.PERSONAL, 10, Long.MAX_VALUE));
        // The global 25% and the personal 10% money boosters together give the 35% total checked
        // in the lore.
        GlobalBoosters.get().addBooster(new BoosterWrapper("Weekend", BoosterType.MONEY, BoosterTarget.GLOBAL, 25, 60_000));
        steve.chat("/boosters");
        Inventory menu = steve.getOpenInventory().getTopInventory();
        // 27 slots is a three-row chest; slot 11 holds the token item and slot 15 the money item.
        assertEquals(27, menu.getSize());
        ItemStack money = menu.getItem(15);
        assertEquals(Material.GOLD_INGOT, money.getType());
        // The lore lines are joined with newlines so each expected fragment, colour codes
        // included, can be searched in one string, which also serves as the failure message.
        String lore = String.join("\n", money.getItemMeta().getLore());
        assertTrue(lore.contains("+25% §7- §eWeekend"), lore);
        assertTrue(lore.contains("+10% §7- §eStarter §8(§7Permanent§8)"), lore);
        assertTrue(lore.contains("Total Active Boost:§f +35%"), lore);
        // Steve has no token booster, so that item reports Inactive and +0%.
        String token = String.join("\n", menu.getItem(11).getItemMeta().getLore());
        assertTrue(token.contains("§cInactive."), token);
        assertTrue(token.contains("+0%"), token);
    }

    @Test
    void theConsoleGetsTheCommandsDefaultOutputInsteadOfAMenu() {
        server.getConsoleSender().getMessages().clear();
        // Sent from the console, the bare command produces the command's help text rather than
        // opening the menu.
        server.dispatchCommand(server.getConsoleSender(), "booster");
        assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("Help for command \"booster\""), server.getConsoleSender().getMessages().toString());
    }

    @Test
    void activateStartsAGlobalBoosterWithABroadcastAndKeepsTheConfiguredText() {
        // Snapshot taken before the command so the check below can show the broadcast did not
        // write substituted values back into the configured list.
        List<String> configured = List.copyOf(Conf.get().msgGlobalBoosterBroadcast);
        // Arguments are type, percentage, duration in seconds and an optional description; 3600
        // seconds is reported as 1 hour.
        admin.chat("/booster activate exp 50 3600 Launch");
        assertTrue(admin.getReceived().contains("You have just activated a Global Exp Booster for 1 hour."), admin.getReceived());
        assertTrue(steve.getReceived().contains("A Global Exp Booster has been activated for 1 hour."), steve.getReceived());
        assertEquals(configured, Conf.get().msgGlobalBoosterBroadcast, "the stored broadcast keeps its placeholders");
        BoosterWrapper booster = GlobalBoosters.get().getActiveBoosters().stream().filter(b -> b.getDescription().equals("Launch")).findFirst().orElse(null);
        assertNotNull(booster);
        assertEquals(BoosterType.EXP, booster.getType());
        assertEquals(50, booster.getPercentage());

        steve.getMessages().clear();
        // Without a description the booster is stored as "Active Booster"; 60 seconds is reported
        // as 1 minute.
        admin.chat("/booster activate exp 5 60");
        assertTrue(steve.getReceived().contains("A Global Exp Booster has been activated for 1 minute."), steve.getReceived());
        assertTrue(GlobalBoosters.get().getActiveBoosters().stream().anyMatch(b -> b.getDescription().equals("Active Booster") && b.getType() == BoosterType.EXP && b.getPercentage() == 5));
    }

    @Test
    void anInvalidTypeIsRefusedWithTheConfiguredMessage() {
        int before = GlobalBoosters.get().getActiveBoosters().size();
        // gems is not a booster type, so the command answers with the invalid-type message and the
        // global count does not change.
        admin.chat("/booster activate gems 50 3600");
        assertTrue(admin.getReceived().contains("The type of booster you have entered is invalid."), admin.getReceived());
        assertEquals(before, GlobalBoosters.get().getActiveBoosters().size());
    }

    @Test
    void theAdminCommandsNeedTheAdminPermission() {
        int before = GlobalBoosters.get().getActiveBoosters().size();
        // Steve lacks boosters.admin, so nothing is added and no activation text reaches him.
        steve.chat("/booster activate money 50 3600");
        assertEquals(before, GlobalBoosters.get().getActiveBoosters().size());
        assertFalse(steve.getReceived().contains("activated"), steve.getReceived());
    }

    @Test
    void giveHandsOutBoosterItemsCarryingTheirSettings() {
        // Arguments are player, type, target, percentage, seconds and amount; 600 seconds is
        // described as 10 minutes and stored in the item's BoosterDuration tag as 600 × 1000 =
        // 600,000 milliseconds.
        admin.chat("/booster give Steve money personal 20 600 3");
        assertTrue(admin.getReceived().contains("You have given Steve 3x Personal Money Booster(s) with a duration of 10 minutes and boost of 20."), admin.getReceived());
        ItemStack item = null;
        // Scans the whole inventory and keeps the last diamond found, the voucher's material.
        for (ItemStack stack : steve.getInventory().getContents()) if (stack != null && stack.getType() == Material.DIAMOND) item = stack;
        assertNotNull(item);
        assertEquals(3, item.getAmount());
        assertEquals(600_000L, NbtUtil.getKeyLongValue(item, "BoosterDuration"));
        // The engine reads the type, target and percentage back from the item's data.
        BoosterWrapper wrapper = BoosterItemEngine.get().getBoosterWrapper(item);
        assertEquals(BoosterType.MONEY, wrapper.getType());
        assertEquals(BoosterTarget.PERSONAL, wrapper.getTarget());
        assertEquals(20, wrapper.getPercentage());
        assertTrue(item.getItemMeta().getDisplayName().contains("Money Booster"));
        // Removed so later tests that look in Steve's inventory start without it.
        steve.getInventory().remove(item);
    }

    @Test
    void giveDropsTheVouchersThatDoNotFit() {
        Player full = server.join("Full");
        // Slots 1 to 35 are filled with full dirt stacks, leaving only slot 0 free.
        for (int slot = 1; slot < 36; slot++) full.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));
        // 100 vouchers: a stack of 64 fits in slot 0 and the other 100 − 64 = 36 must be dropped.
        admin.chat("/booster give Full money personal 20 600 100");
        assertEquals(64, full.getInventory().getItem(0).getAmount());
        // Dropped vouchers are counted over every item entity in the world that the engine
        // recognises as a booster, summing their stack amounts.
        int dropped = full.getWorld().getEntities().stream().filter(e -> e instanceof Item)
                .map(e -> ((Item) e).getItemStack()).filter(i -> BoosterItemEngine.get().getBoosterWrapper(i) != null)
                .mapToInt(ItemStack::getAmount).sum();
        assertEquals(36, dropped, "the rest lies on the ground");
    }

    @Test
    void givePermanentAddsANeverEndingPersonalBoosterAndOverrideReplacesIt() {
        // Arguments are player, type, percentage, the override flag and a multi-word description;
        // the flag is false on this first call.
        admin.chat("/booster givepermanent Steve token 15 false Rank Perk");
        assertTrue(admin.getReceived().contains("You have just given Steve a permanent Token Booster with a boost of 15%."), admin.getReceived());
        assertTrue(steve.getReceived().contains("You have just received a permanent 15% Token Booster"), steve.getReceived());
        // With the flag true, the booster whose description matches regardless of case is
        // replaced, leaving one 30% booster with the never-ending expiry Long.MAX_VALUE.
        admin.chat("/booster givepermanent Steve token 30 true rank perk");
        List<BoosterWrapper> perks = PlayerBoosters.get(steve).getActivePersonalBoosters().stream().filter(b -> b.getDescription().equalsIgnoreCase("rank perk")).toList();
        assertEquals(1, perks.size());
        assertEquals(30, perks.get(0).getPercentage());
        assertEquals(Long.MAX_VALUE, perks.get(0).getExpiry());
    }
}
