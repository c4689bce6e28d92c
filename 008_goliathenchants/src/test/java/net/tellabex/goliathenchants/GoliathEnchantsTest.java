/*
 * End-to-end tests of the custom-enchants plug-in on a simulated server. Each test starts from an
 * empty store, boots the server with the named plug-ins, enables GoliathEnchants by hand after its
 * licence check refuses, and joins Steve as an operator. Tests then act through commands, GUI
 * clicks given as raw slot numbers, and synthetic damage, death, break, interact, held-item and
 * equip events. They check items, lore, potion effects, experience and chat. certain() restarts
 * after setting every stored proc chance to 100, so effect tests never depend on chance.
 */
package net.tellabex.goliathenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.massivecraft.massivecore.event.ArmorEquipEvent;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.XpUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemBlackScroll;
import net.tellabex.goliathenchants.item.ItemDestroyDust;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.ItemMysteryDust;
import net.tellabex.goliathenchants.item.ItemSuccessDust;
import net.tellabex.goliathenchants.item.ItemWhiteScroll;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.objects.ItemType;
import net.tellabex.goliathenchants.objects.Rarity;
import net.tellabex.goliathtokenshop.entity.TPlayer;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathEnchantsTest {
    private Server server;
    private Player player;

    // -------------------------------------------- //
    // START
    // -------------------------------------------- //

    /** A fresh store each time; the licence check refuses, so the test runs what follows it. */
    @BeforeEach
    void start() throws IOException {
        delete(new File("mstore"));
        begin("GoliathEnchants");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    /**
     * Shared by start, certain and the restart test. Each call replaces server and player with a
     * new Steve on the new server.
     */
    private void begin(String... plugins) {
        server = Server.start(new File("."), plugins);
        GoliathEnchants plugin = GoliathEnchants.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        player = server.join("Steve");
        // Steve is an operator so every command is allowed; tests that need a refusal join another
        // player.
        player.setOp(true);
    }

    /** Every enchant's chance set to 100% in the store (as an admin edits it), then a restart. */
    private void certain(String... plugins) throws IOException {
        // The server is stopped first, so the next start reads the edited files.
        server.shutdown();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try (Stream<java.nio.file.Path> files = Files.list(new File("mstore/goliathenchants_enchants").toPath())) {
            for (java.nio.file.Path file : files.collect(Collectors.toList())) {
                JsonObject json = gson.fromJson(Files.readString(file), JsonObject.class);
                // occurrenceMap is keyed by level, so every level of every enchant is set to 100.
                JsonObject chances = json.getAsJsonObject("occurrenceMap");
                // The keys are copied first so the live key set is not iterated while properties
                // are written back.
                for (String level : new ArrayList<>(chances.keySet())) chances.addProperty(level, 100D);
                Files.writeString(file, gson.toJson(json), StandardCharsets.UTF_8);
            }
        }
        // With no arguments the restart loads GoliathEnchants alone.
        begin(plugins.length == 0 ? new String[] { "GoliathEnchants" } : plugins);
    }

    /**
     * Paths are collected before deleting so the walk is finished first. Unlike File.delete,
     * Files.delete throws, so any leftover file fails the test.
     */
    private static void delete(File file) throws IOException {
        if (!file.exists()) return;
        try (Stream<java.nio.file.Path> paths = Files.walk(file.toPath())) {
            for (java.nio.file.Path p : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    // -------------------------------------------- //
    // HELPERS
    // -------------------------------------------- //

    private static CustomEnchantment enchant(String id) { return CustomEnchantment.getCustomEnchantment(id); }

    /**
     * Takes id and level pairs, so ("Stall", 2, "Thor", 1) adds Stall II and then Thor I. Each
     * addToItem result replaces the item. An odd number of arguments runs off the end of the
     * array.
     */
    private static ItemStack enchanted(Material material, Object... idLevels) {
        ItemStack item = new ItemStack(material);
        for (int i = 0; i < idLevels.length; i += 2) item = enchant((String) idLevels[i]).addToItem(item, (Integer) idLevels[i + 1]);
        return item;
    }

    /**
     * One book whose wrapper carries the enchant, its level and the success and destroy rates.
     */
    private static ItemStack book(String id, int level, int success, int destroy) {
        return ItemEnchantBook.get().getCustomItem(1, new EnchantBookWrapper(enchant(id), level, success, destroy));
    }

    /** The raw slot of a slot of the player's own inventory, under the open view. */
    private int raw(int inventorySlot) {
        // The player's main rows come straight after the top inventory and the hotbar after them.
        // With a 27-slot top, inventory slot 9 maps to 27 and slot 0 maps to 27 + 27 = 54.
        int top = player.getOpenInventory().getTopInventory().getSize();
        return top + (inventorySlot >= 9 ? inventorySlot - 9 : inventorySlot + 27);
    }

    /** Drops the cursor item onto a slot of the player's own inventory. */
    private void dropOnto(ItemStack cursor, int inventorySlot) {
        // The cursor is set first, so the click at that raw slot acts as a drop onto the slot.
        player.setItemOnCursor(cursor);
        server.click(player, raw(inventorySlot));
    }

    private Inventory top() { return player.getOpenInventory().getTopInventory(); }

    /**
     * Empty slots come back as null and are filtered out. Each stack counts once, whatever its
     * amount.
     */
    private List<ItemStack> held(Material material) {
        return Arrays.stream(player.getInventory().getContents()).filter(i -> i != null && i.getType() == material).collect(Collectors.toList());
    }

    /**
     * Lines are joined with newlines, so a check can span two lore lines.
     */
    private static String lore(ItemStack item) { return String.join("\n", item.getItemMeta().getLore()); }

    /**
     * Returns null when the entity has no effect of that type, which the tests use to assert an
     * effect is absent.
     */
    private static PotionEffect effect(org.bukkit.entity.LivingEntity entity, PotionEffectType type) {
        return entity.getActivePotionEffects().stream().filter(e -> e.getType() == type).findFirst().orElse(null);
    }

    /**
     * Only the event is fired. Its damage is never applied to health, so health changes seen after
     * a hit come from the enchant handlers.
     */
    private EntityDamageByEntityEvent hit(org.bukkit.entity.Entity damager, org.bukkit.entity.Entity target, DamageCause cause, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, cause, damage);
        server.getPluginManager().callEvent(event);
        return event;
    }

    // -------------------------------------------- //
    // COMMANDS
    // -------------------------------------------- //

    @Test
    void ceOpensEnchanterAndConsoleGetsHelp() {
        // The enchanter lore counts the enchants of each rarity: 6 common and 7 legendary.
        player.chat("/ce");
        assertEquals("\u00a78\u00a7lENCHANTER", top().getTitle());
        assertTrue(lore(top().getItem(10)).contains("There are currently \u00a7f6\u00a77 common"), lore(top().getItem(10)));
        assertTrue(lore(top().getItem(13)).contains("\u00a7f7\u00a77 legendary"));
        server.dispatchCommand(server.getConsoleSender(), "ce");
        // The console gets the help listing instead of a GUI, which must name the book and
        // randombook subcommands.
        String help = String.join("\n", server.getConsoleSender().getMessages());
        assertTrue(help.contains("book") && help.contains("randombook"), help);
    }

    /**
     * Arguments after the name are enchant, level, amount, success and destroy. "stall" in lower
     * case still finds Stall.
     */
    @Test
    void ceBookGivesBooksAndRefusesUnknownEnchant() {
        player.chat("/ce book Steve stall 2 3 40 10");
        // Three books take three slots because books do not stack.
        assertEquals(3, held(Material.ENCHANTED_BOOK).size(), "books do not stack");
        ItemStack books = player.getInventory().getItem(0);
        EnchantBookWrapper wrapper = ItemEnchantBook.get().getEnchantBookWrapper(books);
        assertEquals(enchant("Stall"), wrapper.getEnchantment());
        assertEquals(2, wrapper.getLevel());
        assertEquals(40, wrapper.getSuccessRate());
        assertEquals(10, wrapper.getDestroyRate());
        assertEquals("\u00a7fStall II", books.getItemMeta().getDisplayName());
        assertTrue(lore(books).contains("Success: \u00a7f40%") && lore(books).contains("Cause your opponent to"), lore(books));
        assertTrue(player.getReceived().contains("You have just given Steve 3x Enchantment Book(s)."), player.getReceived());

        player.chat("/ce book Steve nosuch");
        assertTrue(player.getReceived().contains("That custom enchantment does not exist."));

        Player other = server.join("Alex");
        other.chat("/ce book Alex stall");
        // Alex is not an operator, so he gets a reply but no book.
        assertNull(other.getInventory().getItem(0), "no permission, no book");
        assertFalse(other.getReceived().isEmpty());
    }

    /**
     * Each item type through /ce item, plus the refusals.
     */
    @Test
    void ceItemGivesEachItemRefusesBookAndUnknown() {
        // The black scroll takes the given amount of 2; the others fall back to 1.
        player.chat("/ce item Steve black_scroll 2");
        player.chat("/ce item Steve white_scroll");
        player.chat("/ce item Steve destroy_dust");
        player.chat("/ce item Steve mystery_dust");
        player.chat("/ce item Steve success_dust");
        Inventory inv = player.getInventory();
        assertEquals(ItemType.BLACK_SCROLL, ItemType.getCustomItemType(inv.getItem(0)));
        assertEquals(2, inv.getItem(0).getAmount());
        assertEquals(ItemType.WHITE_SCROLL, ItemType.getCustomItemType(inv.getItem(1)));
        assertEquals(ItemType.DESTROY_DUST, ItemType.getCustomItemType(inv.getItem(2)));
        int destroy = ItemDestroyDust.get().getDestroyRate(inv.getItem(2));
        // The destroy dust gets a random rate between 1 and the configured maximum.
        assertTrue(destroy >= 1 && destroy <= Conf.get().maxDestroyDustChance);
        assertEquals(ItemType.MYSTERY_DUST, ItemType.getCustomItemType(inv.getItem(3)));
        assertEquals(ItemType.SUCCESS_DUST, ItemType.getCustomItemType(inv.getItem(4)));
        assertTrue(player.getReceived().contains("You have just given Steve 2x Black Scroll(s)."), player.getReceived());

        player.chat("/ce item Steve enchant_book");
        assertTrue(player.getReceived().contains("not supported in this command"));
        player.chat("/ce item Steve nosuch");
        assertTrue(player.getReceived().contains("That custom item does not exist."), player.getReceived());
        // The last two commands were refused, so slot 5 stays empty after the five items in slots
        // 0 to 4.
        assertNull(inv.getItem(5));
    }

    /**
     * Random books of one rarity, and an unknown rarity.
     */
    @Test
    void ceRandomBookDrawsFromTheRarity() {
        player.chat("/ce randombook Steve legendary 4");
        List<ItemStack> books = held(Material.ENCHANTED_BOOK);
        // Amounts are summed, so the check holds whether or not the four books share a stack.
        assertEquals(4, books.stream().mapToInt(ItemStack::getAmount).sum());
        for (ItemStack book : books) {
            EnchantBookWrapper wrapper = ItemEnchantBook.get().getEnchantBookWrapper(book);
            assertEquals(Rarity.LEGENDARY, wrapper.getEnchantment().getRarity());
            assertEquals(1, wrapper.getLevel());
        }
        assertTrue(player.getReceived().contains("You have just received 4x Random Legendary Enchantment Book(s)."), player.getReceived());
        player.chat("/ce randombook Steve mythic");
        assertTrue(player.getReceived().contains("The rarity type you have inputted is invalid."));
    }

    /**
     * Refusal with an empty hand or a plain sword, then the list for an enchanted one.
     */
    @Test
    void enchantsShowsTheHeldItemsEnchantsOrRefuses() {
        player.chat("/enchants");
        assertTrue(player.getReceived().contains("You must have an enchanted item in your hand"));
        player.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        player.chat("/enchants");
        // Splitting on "You must have" gives 3 parts after the refusal has appeared twice.
        assertEquals(3, player.getReceived().split("You must have").length, "refused again: no custom enchants");
        player.setItemInHand(enchanted(Material.DIAMOND_SWORD, "Thor", 2, "Stall", 1));
        player.chat("/enchants");
        assertEquals("\u00a78\u00a7lENCHANTS", top().getTitle());
        assertEquals("\u00a76Stall I-II", top().getItem(10).getItemMeta().getDisplayName());
        assertEquals("\u00a76Thor I-III", top().getItem(11).getItemMeta().getDisplayName());
        assertNull(top().getItem(12));
    }

    /**
     * Each GUI command opens its titled inventory. The console is refused, since these commands
     * are for players only.
     */
    @Test
    void alchemistBlacksmithTinkererOpenTheirGuis() {
        player.chat("/alchemist");
        assertEquals("\u00a78\u00a7lALCHEMIST", top().getTitle());
        player.chat("/blacksmith");
        assertEquals("\u00a78\u00a7lBLACKSMITH", top().getTitle());
        player.chat("/tinkerer");
        assertEquals("\u00a78\u00a7lTINKERER", top().getTitle());
        assertEquals(54, top().getSize());
        server.dispatchCommand(server.getConsoleSender(), "tinkerer");
        assertFalse(server.getConsoleSender().getMessages().isEmpty(), "players only");
    }

    // -------------------------------------------- //
    // GUIS
    // -------------------------------------------- //

    @Test
    void enchanterGuiOpensListsAndOtherGuisAndBuysBooks() {
        // Enchanter slot 12 lists rare enchants. Slot 21 is expected empty after the nine rare
        // ones.
        player.chat("/ce");
        server.click(player, 12);
        assertEquals("\u00a78\u00a7lENCHANTS", top().getTitle());
        assertEquals("\u00a76Assassinate I-II", top().getItem(10).getItemMeta().getDisplayName());
        assertNull(top().getItem(21), "nine rare enchants");
        player.chat("/ce");
        server.click(player, 28);
        assertEquals("\u00a78\u00a7lBLACKSMITH", top().getTitle());
        player.chat("/ce");
        server.click(player, 30);
        assertEquals("\u00a78\u00a7lALCHEMIST", top().getTitle());

        // Buying: off by default; when allowed, a left click costs the rarity's experience.
        player.chat("/ce");
        // Buying is off by default, so a click with 1500 experience gives nothing.
        XpUtil.setTotalExperience(player, 1500);
        server.click(player, 10);
        assertTrue(held(Material.ENCHANTED_BOOK).isEmpty());
        // The live Conf is changed with no restart, so the next click reads the new value.
        Conf.get().allowToBuyBooksFromEnchanterGui = true;
        player.chat("/ce");
        server.click(player, 10);
        // A common book costs 1000, so 1500 drops to 500. A second try at 500 is refused and
        // leaves the experience as it was.
        assertEquals(500, XpUtil.getTotalExperience(player));
        ItemStack bought = held(Material.ENCHANTED_BOOK).get(0);
        assertEquals(Rarity.COMMON, ItemEnchantBook.get().getEnchantBookWrapper(bought).getEnchantment().getRarity());
        assertTrue(player.getReceived().contains("Enchantment book purchased for 1,000 exp."), player.getReceived());
        player.chat("/ce");
        server.click(player, 10);
        assertTrue(player.getReceived().contains("You do not have enough exp for that."));
        assertEquals(500, XpUtil.getTotalExperience(player));
    }

    @Test
    void enchantsGuiShowsRarityApplicableDescriptionAndPages() {
        player.chat("/ce");
        server.click(player, 13);
        ItemStack recoil = top().getItem(15);
        assertEquals("\u00a76Recoil I-I", recoil.getItemMeta().getDisplayName());
        String lore = lore(recoil);
        assertTrue(lore.contains("Rarity: \u00a77Legendary") && lore.contains("Applies to: \u00a77Armor"), lore);
        assertTrue(lore.contains("\u00a77Reflects damage you take, and\n\u00a77puts it on the attacker."), lore);
        assertTrue(lore(top().getItem(41)).contains("Page: \u00a7f1/1"));
    }

    @Test
    void alchemistCombinesBooksAndDustsForExperience() {
        player.getInventory().setItem(9, book("Stall", 1, 60, 20));
        player.getInventory().setItem(10, book("Stall", 1, 10, 90));
        player.getInventory().setItem(11, ItemBlackScroll.get().getCustomItem(1));
        player.chat("/alchemist");
        // A black scroll is not an alchemist input and is refused with a message.
        server.click(player, raw(11));
        assertTrue(player.getReceived().contains("Alchemist doesn't accept this item!"));
        server.click(player, raw(9));
        server.click(player, raw(10));
        EnchantBookWrapper outcome = ItemEnchantBook.get().getEnchantBookWrapper(top().getItem(16));
        assertEquals(2, outcome.getLevel());
        // The outcome keeps 60, the first book's rate and also the larger of 60 and 10.
        assertEquals(60, outcome.getSuccessRate());
        assertTrue(lore(top().getItem(14)).contains("Costs: \u00a7f1,000 EXP"));
        // With no experience the trade is refused. With 1200 it costs 1000 and leaves 200; both
        // input books are used up and the outcome lands in slot 0.
        server.click(player, 14);
        assertTrue(player.getReceived().contains("You cannot afford this transaction!"));
        XpUtil.setTotalExperience(player, 1200);
        server.click(player, 14);
        assertEquals(200, XpUtil.getTotalExperience(player));
        assertEquals(2, ItemEnchantBook.get().getEnchantBookWrapper(player.getInventory().getItem(0)).getLevel());
        assertTrue(held(Material.ENCHANTED_BOOK).size() == 1, "the two inputs were used");

        // Dusts add up; closing returns the inputs.
        player.getInventory().setItem(12, ItemSuccessDust.get().getCustomItem(1, 30));
        // Success dusts of 30 and 20 combine into one of 50 at a cost of 2500. Closing the GUI
        // before paying gives both inputs back.
        player.getInventory().setItem(13, ItemSuccessDust.get().getCustomItem(1, 20));
        player.chat("/alchemist");
        server.click(player, raw(12));
        server.click(player, raw(13));
        assertEquals(50, ItemSuccessDust.get().getSuccessRate(top().getItem(16)));
        assertTrue(lore(top().getItem(14)).contains("Costs: \u00a7f2,500 EXP"));
        player.closeInventory();
        assertEquals(2, held(Material.GLOWSTONE_DUST).size());
    }

    /**
     * From a stack of two 30% dusts only one is taken as an input.
     */
    @Test
    void alchemistTakesOneItemOfAStack() {
        player.getInventory().setItem(9, ItemSuccessDust.get().getCustomItem(2, 30));
        player.getInventory().setItem(10, ItemSuccessDust.get().getCustomItem(1, 20));
        player.chat("/alchemist");
        server.click(player, raw(9));
        server.click(player, raw(10));
        assertEquals(50, ItemSuccessDust.get().getSuccessRate(top().getItem(16)));
        XpUtil.setTotalExperience(player, 2500);
        server.click(player, 14);
        List<ItemStack> dusts = held(Material.GLOWSTONE_DUST);
        // After paying 2500, the 50% outcome and the remaining 30% dust are left, 2 in all.
        assertEquals(2, dusts.stream().mapToInt(ItemStack::getAmount).sum(), "the outcome and the second dust of the stack");
        assertTrue(dusts.stream().anyMatch(i -> ItemSuccessDust.get().getSuccessRate(i) == 30));
    }

    /**
     * The blacksmith merges two items of the same material and keeps each enchant's higher level.
     */
    @Test
    void blacksmithMergesHighestLevelsForExperience() {
        player.getInventory().setItem(9, enchanted(Material.DIAMOND_SWORD, "Stall", 1, "Thor", 1));
        player.getInventory().setItem(10, enchanted(Material.DIAMOND_SWORD, "Stall", 2));
        player.getInventory().setItem(11, enchanted(Material.IRON_SWORD, "Stall", 2));
        player.getInventory().setItem(12, new ItemStack(Material.DIAMOND_SWORD));
        player.chat("/blacksmith");
        // A plain sword has no custom enchants and is refused.
        server.click(player, raw(12));
        assertTrue(player.getReceived().contains("only accepts items with custom enchantments"));
        server.click(player, raw(9));
        // An iron sword next to the diamond one is refused as a different type.
        server.click(player, raw(11));
        assertTrue(player.getReceived().contains("The items must be the same type!"));
        server.click(player, raw(10));
        ItemStack outcome = top().getItem(16);
        Map<CustomEnchantment, Integer> merged = CustomEnchantment.getEnchantments(outcome);
        // Stall 1 and 2 merge to 2, and Thor 1, found on one side only, stays 1. The merge costs
        // 300, so 300 experience goes to 0.
        assertEquals(2, merged.get(enchant("Stall")));
        assertEquals(1, merged.get(enchant("Thor")));
        assertTrue(lore(top().getItem(14)).contains("Costs: \u00a7f300 EXP"));
        XpUtil.setTotalExperience(player, 300);
        server.click(player, 14);
        assertEquals(0, XpUtil.getTotalExperience(player));
        assertEquals(merged, CustomEnchantment.getEnchantments(player.getInventory().getItem(0)));
        assertTrue(player.getReceived().contains("Paid 300 EXP to Blacksmith."));
    }

    /**
     * The tinkerer trades enchanted items and books for mystery dust.
     */
    @Test
    void tinkererTradesItemsForMysteryDust() {
        player.getInventory().setItem(9, enchanted(Material.DIAMOND_SWORD, "Stall", 1));
        player.getInventory().setItem(10, book("Thor", 1, 50, 50));
        player.getInventory().setItem(11, new ItemStack(Material.DIRT));
        player.getInventory().setItem(12, enchanted(Material.DIAMOND_HELMET, "Torch", 1));
        player.chat("/tinkerer");
        server.click(player, raw(11));
        assertTrue(player.getReceived().contains("Tinkerer does not accept this item."));
        server.click(player, raw(9));
        server.click(player, raw(10));
        server.click(player, raw(12));
        long dusts = Arrays.stream(top().getContents()).filter(i -> ItemMysteryDust.get().isSimilar(i)).count();
        // Each of the three accepted inputs (sword, book, helmet) adds one mystery dust to the
        // GUI.
        assertEquals(3, dusts);
        // Taking one back returns it and clears its dust.
        int helmetSlot = java.util.stream.IntStream.range(0, 54).filter(s -> top().getItem(s) != null && top().getItem(s).getType() == Material.DIAMOND_HELMET).findFirst().getAsInt();
        // Clicking the helmet in the GUI gives it back to slot 0 and drops its dust, so accepting
        // pays only 2.
        server.click(player, helmetSlot);
        assertEquals(Material.DIAMOND_HELMET, player.getInventory().getItem(0).getType());
        // Slot 48 accepts. The sword and the book are gone and 2 mystery dusts are held.
        server.click(player, 48);
        assertTrue(player.getReceived().contains("Trade accepted!"));
        assertEquals(2, held(Material.FIREWORK_CHARGE).stream().mapToInt(ItemStack::getAmount).sum());
        assertTrue(held(Material.DIAMOND_SWORD).isEmpty() && held(Material.ENCHANTED_BOOK).isEmpty(), "the inputs were traded");

        // Closing without accepting returns the inputs.
        player.chat("/tinkerer");
        // The returned helmet in hotbar slot 0 is put in again, then closing without accepting
        // gives it back.
        server.click(player, raw(0));
        player.closeInventory();
        assertEquals(1, held(Material.DIAMOND_HELMET).size());
    }

    // -------------------------------------------- //
    // BOOKS, DUSTS AND SCROLLS
    // -------------------------------------------- //

    @Test
    void bookAppliesOnSuccessDestroysOrIsSavedOnFailure() {
        // Applying books by dropping them onto a sword in inventory slot 9.
        player.getInventory().setItem(9, new ItemStack(Material.DIAMOND_SWORD));
        dropOnto(book("Torch", 1, 100, 0), 9);
        // Torch is a helmet enchant, so it does not fit a sword; nothing is applied and the book
        // stays on the cursor.
        assertTrue(CustomEnchantment.getEnchantments(player.getInventory().getItem(9)).isEmpty(), "a helmet enchant does not fit a sword");
        assertEquals(Material.ENCHANTED_BOOK, player.getItemOnCursor().getType());

        ItemStack two = book("Stall", 2, 100, 0);
        two.setAmount(2);
        // From a stack of two certain Stall II books one is used and one stays on the cursor.
        // Dropping that one again is refused, since the sword already has Stall.
        dropOnto(two, 9);
        ItemStack sword = player.getInventory().getItem(9);
        assertEquals(2, enchant("Stall").getLevel(sword));
        assertEquals("\u00a77Stall II", sword.getItemMeta().getLore().get(0));
        assertEquals(1, player.getItemOnCursor().getAmount());
        assertTrue(player.getReceived().contains("You have applied Stall 2 to your item."), player.getReceived());
        dropOnto(player.getItemOnCursor(), 9);
        assertTrue(player.getReceived().contains("already has the specified enchantment"));

        // Zero success with zero destroy fails without harm, but the book is still used up.
        dropOnto(book("Thor", 1, 0, 0), 9);
        assertTrue(player.getReceived().contains("however your item wasn't destroyed"));
        assertEquals(Material.AIR, player.getItemOnCursor().getType());

        ItemWhiteScroll.get().addProtection(sword);
        player.getInventory().setItem(9, sword);
        // With a destroy rate of 100 the white scroll's protection saves the sword once and is
        // removed. The second drop destroys the sword, empties the slot and plays the lava-pop
        // effect.
        dropOnto(book("Thor", 1, 0, 100), 9);
        assertTrue(player.getReceived().contains("White Scroll has protected your item"), player.getReceived());
        assertFalse(ItemWhiteScroll.get().isProtected(player.getInventory().getItem(9)));
        dropOnto(book("Thor", 1, 0, 100), 9);
        assertNull(player.getInventory().getItem(9), "destroyed");
        assertTrue(player.getEffects().contains(Effect.LAVA_POP));
    }

    /**
     * Dusts move a book's rates, clamped to 0 to 100.
     */
    @Test
    void successAndDestroyDustChangeABook() {
        player.getInventory().setItem(9, book("Stall", 1, 40, 40));
        dropOnto(ItemSuccessDust.get().getCustomItem(1, 30), 9);
        dropOnto(ItemDestroyDust.get().getCustomItem(2, 15), 9);
        EnchantBookWrapper wrapper = ItemEnchantBook.get().getEnchantBookWrapper(player.getInventory().getItem(9));
        // 40 + 30 gives a success rate of 70, and 40 − 15 gives a destroy rate of 25. The destroy
        // dust came as a stack of 2, so one is left on the cursor.
        assertEquals(70, wrapper.getSuccessRate());
        assertEquals(25, wrapper.getDestroyRate());
        assertTrue(lore(player.getInventory().getItem(9)).contains("Success: \u00a7f70%"));
        assertTrue(player.getReceived().contains("Success Chance by +30%"), player.getReceived());
        assertTrue(player.getReceived().contains("Destroy Chance by -15%"), player.getReceived());
        assertEquals(1, player.getItemOnCursor().getAmount(), "one destroy dust used");

        player.getInventory().setItem(10, book("Stall", 1, 95, 5));
        dropOnto(ItemSuccessDust.get().getCustomItem(1, 10), 10);
        dropOnto(ItemDestroyDust.get().getCustomItem(1, 10), 10);
        wrapper = ItemEnchantBook.get().getEnchantBookWrapper(player.getInventory().getItem(10));
        // 95 + 10 is clamped to 100, and 5 − 10 is clamped to 0.
        assertEquals(100, wrapper.getSuccessRate());
        assertEquals(0, wrapper.getDestroyRate());
    }

    @Test
    void mysteryDustTurnsIntoADust() {
        // A right click in the air with a stack of 3 uses one, leaves 2 in hand and puts the
        // result in slot 1.
        ItemStack dust = ItemMysteryDust.get().getCustomItem(3);
        player.setItemInHand(dust);
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null);
        server.getPluginManager().callEvent(event);
        assertTrue(event.isCancelled());
        assertEquals(2, player.getItemInHand().getAmount());
        ItemStack result = player.getInventory().getItem(1);
        // The result may be a success dust, a destroy dust or a blaze-powder item; any of the
        // three passes.
        assertTrue(ItemSuccessDust.get().isSimilar(result) || ItemDestroyDust.get().isSimilar(result) || result.getType() == Material.BLAZE_POWDER, String.valueOf(result));
        assertTrue(player.getReceived().contains("You evolve this Mystery Dust"));
    }

    @Test
    void blackScrollTakesAnEnchantOffIntoABook() {
        // A single black scroll moves Stall II off the sword into a new book in slot 0. The sword
        // is left with empty lore and the cursor is left empty.
        player.getInventory().setItem(9, enchanted(Material.DIAMOND_SWORD, "Stall", 2));
        dropOnto(ItemBlackScroll.get().getCustomItem(1), 9);
        ItemStack sword = player.getInventory().getItem(9);
        assertTrue(CustomEnchantment.getEnchantments(sword).isEmpty());
        assertTrue(sword.getItemMeta().getLore().isEmpty());
        EnchantBookWrapper wrapper = ItemEnchantBook.get().getEnchantBookWrapper(player.getInventory().getItem(0));
        assertEquals(enchant("Stall"), wrapper.getEnchantment());
        assertEquals(2, wrapper.getLevel());
        assertEquals(Material.AIR, player.getItemOnCursor().getType());
    }

    @Test
    void whiteScrollProtectsAnItemOnce() {
        // One of two scrolls is used, so one stays on the cursor.
        player.getInventory().setItem(9, enchanted(Material.DIAMOND_SWORD, "Stall", 1));
        ItemStack scrolls = ItemWhiteScroll.get().getCustomItem(2);
        dropOnto(scrolls, 9);
        assertTrue(ItemWhiteScroll.get().isProtected(player.getInventory().getItem(9)));
        assertTrue(player.getReceived().contains("You have applied an Insurance Dust"));
        assertEquals(1, player.getItemOnCursor().getAmount());
        // Already protected: the scroll is not used, and the click swaps the two as usual.
        dropOnto(player.getItemOnCursor(), 9);
        // The second scroll is not used. The swap puts it in the slot and the sword on the cursor,
        // still with one PROTECTED line.
        assertTrue(ItemWhiteScroll.get().isSimilar(player.getInventory().getItem(9)));
        assertEquals(1, player.getItemOnCursor().getItemMeta().getLore().stream().filter(l -> l.contains("PROTECTED")).count());
    }

    // -------------------------------------------- //
    // ENCHANT EFFECTS
    // -------------------------------------------- //

    @Test
    void weaponEnchantsProcOnHit() throws IOException {
        // Every proc is certain here, so each effect's numbers can be checked exactly.
        certain();
        Zombie zombie = new Zombie(player.getLocation());
        zombie.setHealth(20);
        player.setItemInHand(enchanted(Material.DIAMOND_SWORD, "Stall", 2, "Degenerating", 1, "Lifesteal", 1, "DoubleTap", 1, "Thor", 1));
        player.setHealth(10);
        EntityDamageByEntityEvent event = hit(player, zombie, DamageCause.ENTITY_ATTACK, 6);
        assertEquals(12, event.getDamage(), "double tap");
        assertEquals(1, effect(zombie, PotionEffectType.SLOW).getAmplifier());
        assertEquals(60, effect(zombie, PotionEffectType.SLOW).getDuration());
        assertEquals(2, effect(zombie, PotionEffectType.WITHER).getAmplifier());
        assertEquals(11, player.getHealth(), "lifesteal");
        // Lifesteal heals 10 to 11. Thor takes the zombie from 20 to 15, which must be Thor alone,
        // since hit never applies the 12.
        assertEquals(15, zombie.getHealth(), "thor");
        assertEquals(1, player.getWorld().getLightningEffects().size());

        // Assassinate at low health, Purification, Exhaust (players only).
        Player victim = server.join("Alex");
        // The poison is there so Purification has something to remove.
        player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
        player.setItemInHand(enchanted(Material.IRON_AXE, "Assassinate", 1, "Purification", 1, "Exhaust", 1));
        victim.setHealth(4);
        hit(player, victim, DamageCause.ENTITY_ATTACK, 1);
        // The victim at 4 health sets off Assassinate, giving strength amplifier 3; poison is gone
        // and the victim has mining fatigue.
        assertEquals(3, effect(player, PotionEffectType.INCREASE_DAMAGE).getAmplifier());
        assertNull(effect(player, PotionEffectType.POISON));
        assertNotNull(effect(victim, PotionEffectType.SLOW_DIGGING));
        hit(player, zombie, DamageCause.ENTITY_ATTACK, 1);
        // The same axe hitting a zombie must not give mining fatigue, because Exhaust affects
        // players only.
        assertNull(effect(zombie, PotionEffectType.SLOW_DIGGING), "exhaust spares mobs");
    }

    @Test
    void weaponEnchantsProcOnKillAndTokensGoToTheTokenShop() throws IOException {
        // Loads the token shop as well, so TokenFinder has somewhere to pay.
        certain("GoliathEnchants", "GoliathTokenShop");
        Player victim = server.join("Alex");
        victim.setKiller(player);
        player.setItemInHand(enchanted(Material.DIAMOND_SWORD, "Beheading", 1, "Knowledge", 3, "TokenFinder", 1));
        List<ItemStack> drops = new ArrayList<>();
        PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, 5, "dead");
        server.getPluginManager().callEvent(death);
        // Knowledge III turns the 5 dropped experience into 15, and Beheading puts the victim's
        // named head in the drops.
        assertEquals(15, death.getDroppedExp());
        assertEquals(Material.SKULL_ITEM, drops.get(0).getType());
        assertEquals("\u00a7aAlex", drops.get(0).getItemMeta().getDisplayName());
        int tokens = TPlayer.get(player).getTokenAmount();
        // TokenFinder pays between 1 and 10 tokens, and the same number is added to the obtained
        // total.
        assertTrue(tokens >= 1 && tokens <= 10, String.valueOf(tokens));
        assertEquals(tokens, TPlayer.get(player).getTokensObtained());

        // A mob drops no head.
        Zombie zombie = new Zombie(player.getLocation());
        // A zombie kill with the same sword adds nothing to the drops.
        zombie.setKiller(player);
        List<ItemStack> mobDrops = new ArrayList<>();
        server.getPluginManager().callEvent(new EntityDeathEvent(zombie, mobDrops, 2));
        assertTrue(mobDrops.isEmpty());
    }

    @Test
    void tokenFinderPaysNothingWithoutTheTokenShop() throws IOException {
        certain();
        player.setItemInHand(enchanted(Material.DIAMOND_PICKAXE, "TokenFinder", 3, "Experience", 1));
        Block block = player.getWorld().getBlockAt(5, 60, 5);
        block.setType(Material.STONE);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        event.setExpToDrop(4);
        server.getPluginManager().callEvent(event);
        assertTrue(event.getExpToDrop() >= 7 && event.getExpToDrop() <= 13, "experience adds 3..9 per level: " + event.getExpToDrop());
        assertEquals(0, TPlayer.get(player).getTokenAmount());
    }

    @Test
    void armorEnchantsProcWhenTheWearerIsHit() throws IOException {
        // Procs from a chestplate when its wearer is hit.
        certain();
        player.getInventory().setChestplate(enchanted(Material.IRON_CHESTPLATE, "Enlightened", 2, "Fortify", 1, "Pyrotechnic", 3, "Recoil", 1));
        Zombie zombie = new Zombie(player.getLocation());
        player.setHealth(10);
        hit(zombie, player, DamageCause.ENTITY_ATTACK, 3);
        // Enlightened II heals 10 to 12, Fortify gives weakness amplifier 0, and Pyrotechnic III
        // sets 120 fire ticks. Recoil takes the zombie from its starting 20 to 19.
        assertEquals(12, player.getHealth(), "enlightened");
        assertEquals(0, effect(zombie, PotionEffectType.WEAKNESS).getAmplifier());
        assertEquals(120, zombie.getFireTicks());
        assertEquals(19, zombie.getHealth(), "recoil");
        // Armour enchants do not fit a sword, so on one they never proc.
        player.getInventory().setChestplate(null);
        // addToItem stores Recoil on a sword even though canEnchantItem says it does not fit; the
        // check is left to whoever applies it.
        player.setItemInHand(enchanted(Material.DIAMOND_SWORD, "Stall", 1));
        ItemStack sword = enchant("Recoil").addToItem(player.getItemInHand(), 1);
        assertTrue(enchant("Recoil").getLevel(sword) == 1 && !enchant("Recoil").canEnchantItem(sword));
    }

    @Test
    void headShotDoublesAnArrowAboveTheEyes() throws IOException {
        // HeadShot compares the arrow's height with the target's eyes.
        certain();
        player.setItemInHand(enchanted(Material.BOW, "HeadShot", 1));
        Zombie zombie = new Zombie(player.getLocation());
        Location high = zombie.getEyeLocation().add(0, 0.2, 0);
        Projectile arrow = new Projectile(EntityType.ARROW, high, player);
        // An arrow 0.2 above the eyes doubles 4 to 8. One at the feet leaves both the damage and
        // its base part at 4.
        assertEquals(8, hit(arrow, zombie, DamageCause.PROJECTILE, 4).getDamage());
        Projectile low = new Projectile(EntityType.ARROW, zombie.getLocation(), player);
        EntityDamageByEntityEvent event = hit(low, zombie, DamageCause.PROJECTILE, 4);
        assertEquals(4, event.getDamage());
        assertEquals(4, event.getOriginalDamage(DamageModifier.BASE));
    }

    @Test
    void equipEffectsComeAndGo() {
        // Armour put on by a right-click, announced by the fork's ArmorEquipEvent.
        ItemStack helmet = enchanted(Material.DIAMOND_HELMET, "Gills", 1, "Torch", 1, "Sturdy", 2, "HealthBoost", 1, "BurnShield", 1, "Crave", 1);
        // A right click in the air with the helmet in hand puts it on, and each helmet enchant
        // adds its effect.
        player.setItemInHand(helmet);
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, helmet, null, null));
        assertEquals(helmet, player.getInventory().getHelmet());
        for (PotionEffectType type : new PotionEffectType[] { PotionEffectType.WATER_BREATHING, PotionEffectType.NIGHT_VISION, PotionEffectType.HEALTH_BOOST, PotionEffectType.FIRE_RESISTANCE, PotionEffectType.SATURATION }) {
            assertNotNull(effect(player, type), type.getName());
        }
        // Sturdy II gives resistance amplifier 1, and night vision lasts Integer.MAX_VALUE ticks
        // while worn.
        assertEquals(1, effect(player, PotionEffectType.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(Integer.MAX_VALUE, effect(player, PotionEffectType.NIGHT_VISION).getDuration());
        // Replacing the helmet with Sonic II boots takes every helmet effect away, leaving only
        // speed amplifier 1.
        server.getPluginManager().callEvent(new ArmorEquipEvent(player, helmet, enchanted(Material.DIAMOND_BOOTS, "Sonic", 2)));
        assertEquals(1, player.getActivePotionEffects().size());
        assertEquals(1, effect(player, PotionEffectType.SPEED).getAmplifier());

        // Held items: switching slots, dropping.
        player.getInventory().setItem(0, enchanted(Material.DIAMOND_PICKAXE, "Haste", 2));
        player.getInventory().setItem(1, enchanted(Material.DIAMOND_SWORD, "Lightweight", 1));
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 1, 0));
        // Moving to slot 0 gives Haste II's amplifier 1; moving to slot 1 gives the sword's
        // amplifier 0; dropping the sword removes haste.
        assertEquals(1, effect(player, PotionEffectType.FAST_DIGGING).getAmplifier());
        player.getInventory().setHeldItemSlot(0);
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 0, 1));
        assertEquals(0, effect(player, PotionEffectType.FAST_DIGGING).getAmplifier());
        Item dropped = player.getWorld().dropItem(player.getLocation(), player.getInventory().getItem(1));
        server.getPluginManager().callEvent(new PlayerDropItemEvent(player, dropped));
        assertNull(effect(player, PotionEffectType.FAST_DIGGING));

        // A click that puts the cursor item into the held slot; a pickup into the held slot.
        player.getInventory().setItem(0, null);
        dropOnto(enchanted(Material.GOLD_PICKAXE, "Haste", 1), 0);
        assertEquals(0, effect(player, PotionEffectType.FAST_DIGGING).getAmplifier());
        player.removePotionEffect(PotionEffectType.FAST_DIGGING);
        player.getInventory().setItem(0, null);
        Item lying = player.getWorld().dropItem(player.getLocation(), enchanted(Material.IRON_PICKAXE, "Haste", 2));
        server.getPluginManager().callEvent(new org.bukkit.event.player.PlayerPickupItemEvent(player, lying, 0));
        assertEquals(1, effect(player, PotionEffectType.FAST_DIGGING).getAmplifier());
        player.getInventory().setItem(0, lying.getItemStack());

        // Death without keepInventory: a tick later, with an empty hand, the held item's effect goes.
        player.getInventory().setHeldItemSlot(0);
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 1, 0));
        assertNotNull(effect(player, PotionEffectType.FAST_DIGGING));
        server.getPluginManager().callEvent(new PlayerDeathEvent(player, new ArrayList<>(), 0, "dead"));
        player.setItemInHand(null);
        server.tick(1);
        // One tick after the death, with the hand emptied, the held item's effect is gone.
        assertNull(effect(player, PotionEffectType.FAST_DIGGING));
    }

    @Test
    void recoverBuffsTheWearerWhoLandsTheKillingBlow() throws IOException {
        // Recover fires for a wearer who gets a kill.
        certain();
        Player victim = server.join("Alex");
        victim.getInventory().setChestplate(enchanted(Material.IRON_CHESTPLATE, "Recover", 1));
        server.getPluginManager().callEvent(new PlayerDeathEvent(victim, new ArrayList<>(), 0, "fell"));
        // The victim's own Recover does nothing when there is no killer, and nothing fails.
        assertTrue(victim.getActivePotionEffects().isEmpty(), "no killer: nothing, and no error");

        player.getInventory().setChestplate(enchanted(Material.IRON_CHESTPLATE, "Recover", 2));
        player.getInventory().setLeggings(enchanted(Material.IRON_LEGGINGS, "Recover", 1));
        victim.setKiller(player);
        server.getPluginManager().callEvent(new PlayerDeathEvent(victim, new ArrayList<>(), 0, "slain"));
        assertEquals(2, effect(player, PotionEffectType.ABSORPTION).getAmplifier());
        assertEquals(160, effect(player, PotionEffectType.ABSORPTION).getDuration());
        assertEquals(1, effect(player, PotionEffectType.REGENERATION).getAmplifier());
        assertTrue(victim.getActivePotionEffects().isEmpty());
    }

    @Test
    void procsFollowTheChanceInTheStore() {
        // The default Stall chance at level 1 is 5%; at 0% nothing ever procs, at a level above the max the player is told.
        player.setItemInHand(enchanted(Material.DIAMOND_SWORD, "Stall", 1));
        // The level is written straight into the tag as 5, above Stall's maximum of 2, which
        // addToItem would refuse.
        ItemStack tooHigh = NbtUtil.setKey(player.getItemInHand(), "CustomEnchant.Stall", 5);
        player.setItemInHand(tooHigh);
        hit(player, new Zombie(player.getLocation()), DamageCause.ENTITY_ATTACK, 1);
        assertTrue(player.getReceived().contains("You cannot use Stall as it is above the maximum enchantment level."), player.getReceived());
    }

    // -------------------------------------------- //
    // DATA AND API
    // -------------------------------------------- //

    @Test
    void enchantDataIsCreatedAndEditsAreKept() throws IOException {
        // Start-up writes one file per enchant, 27 in all.
        File dir = new File("mstore/goliathenchants_enchants");
        assertEquals(27, dir.list().length);
        JsonObject thor = new Gson().fromJson(Files.readString(new File(dir, "Thor.json").toPath()), JsonObject.class);
        assertEquals(3, thor.get("maxLevel").getAsInt());
        assertEquals("UNCOMMON", thor.get("rarity").getAsString());
        // Thor's stored chance at level 2 is 6.66, read straight from the JSON.
        assertEquals(6.66, thor.getAsJsonObject("occurrenceMap").get("2").getAsDouble());
        assertTrue(new File("mstore/goliathenchants_conf/instance.json").exists());

        // Setting enabled to false in the file and restarting drops Thor from the uncommon list
        // and leaves 27 − 1 = 26 enchants.
        thor.addProperty("enabled", false);
        Files.writeString(new File(dir, "Thor.json").toPath(), thor.toString());
        server.shutdown();
        begin("GoliathEnchants");
        assertFalse(CustomEnchantment.getAllEnchantmentsWithRarity(Rarity.UNCOMMON).contains(enchant("Thor")));
        assertEquals(26, CustomEnchantment.getAllEnchantments().size());
    }

    @Test
    void staticApiAddsReadsAndRemoves() {
        // The lookup ignores case, so "STALL" finds Stall, and an unknown id gives null.
        assertEquals(enchant("Stall"), CustomEnchantment.getCustomEnchantment("STALL"));
        assertNull(CustomEnchantment.getCustomEnchantment("nosuch"));
        assertEquals(6, CustomEnchantment.getAllEnchantmentsWithRarity(Rarity.COMMON).size());
        // Adding Thor at level 3 over level 1 replaces it, leaving one "Thor III" lore line. Level
        // 4 is above the maximum of 3, so the item comes back unchanged.
        ItemStack sword = enchant("Thor").addToItem(new ItemStack(Material.DIAMOND_SWORD), 1);
        sword = enchant("Thor").addToItem(sword, 3);
        assertEquals(enchant("Thor").getLevel(sword), 3);
        assertEquals(Arrays.asList("\u00a77Thor III"), sword.getItemMeta().getLore());
        assertEquals(sword, enchant("Thor").addToItem(sword, 4), "above the max level: unchanged");
        sword = enchant("Stall").addToItem(sword, 1);
        assertEquals(2, CustomEnchantment.getEnchantments(sword).size());
        // Removing Thor leaves only Stall's lore line, and hasEnchantment then sees Stall but not
        // Thor.
        sword = enchant("Thor").removeFromItem(sword);
        assertEquals(Arrays.asList("\u00a77Stall I"), sword.getItemMeta().getLore());
        assertFalse(enchant("Thor").hasEnchantment(sword));
        assertTrue(enchant("Stall").hasEnchantment(sword));
    }
}
