/*
 * End-to-end tests of the crates plug-in on a simulated server. Each test wipes the store and
 * plug-in folders, starts the server with PlaceholderAPI and the crates plug-in, and enables the
 * plug-in by hand past its refusing licence check. It then joins Steve and turns the block at
 * 10,64,10 into a chest. Tests act through chat and console commands, synthetic click, place and
 * break events, and server ticks. They read results back through CPlayer key counts, CrateEntity
 * locations, holograms, sent packets and the opened list that OpenListener fills.
 */
package net.tellabex.goliathcrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.nms.NmsArmorStandPacket;
import com.massivecraft.massivecore.nms.NmsChestPacket;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NbtUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import me.clip.placeholderapi.PlaceholderAPI;

import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.entity.wrapper.RewardWrapper;
import net.tellabex.goliathcrates.event.CrateOpenEvent;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathCratesTest {
    private Server server;
    private GoliathCrates plugin;
    private Player steve;
    private Block block;
    /**
     * JUnit makes a new test instance per method by default, so each test starts with an empty
     * list.
     */
    private final List<CrateOpenEvent> opened = new ArrayList<>();

    /**
     * Non-static so the handler can append to the enclosing test's opened list.
     */
    public class OpenListener implements Listener {
        @EventHandler
        public void onOpen(CrateOpenEvent event) { opened.add(event); }
    }

    /** A clean store, then the plug-in behind its licence check (which refuses). */
    @BeforeEach
    void start() throws IOException {
        // A folder that does not exist is skipped; inside one, reverse order deletes files before
        // their directories.
        for (String dir : new String[] { "mstore", "plugins" }) {
            Path path = new File(dir).toPath();
            if (!Files.exists(path)) continue;
            try (Stream<Path> walk = Files.walk(path)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        enable();
        steve = server.join("Steve");
        // The shared crate block; testCrate places its crate here, and the animation test expects
        // chest packets at exactly these coordinates.
        block = server.getWorlds().get(0).getBlockAt(10, 64, 10);
        block.setType(Material.CHEST);
    }

    /**
     * Also called by the restart test on the same store. Each call replaces server and plugin and
     * registers a new OpenListener, so openings on the restarted server are still recorded.
     */
    private void enable() {
        server = Server.start(new File("."), "PlaceholderAPI", "GoliathCrates");
        plugin = GoliathCrates.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.getPluginManager().registerEvents(new OpenListener(), plugin);
    }

    @AfterEach
    void stop() { server.shutdown(); }

    /** A crate "test" whose rewards give example keys (weights 1 and 3), placed at the block. */
    private CrateEntity testCrate(boolean animation) {
        // Reward weights 1 and 3 make a total of 4, so the chances come out as 1/4 = 25% and 3/4 =
        // 75%; the preview test reads these back from the {chance} lore. Both rewards run the same
        // command, so either one gives exactly one example key.
        CrateEntity crate = new CrateEntity(animation, Material.CHEST, "&bTest",
                MUtil.list("&b{displayName} Crate", "%goliathcrates_amount_test% keys"),
                MUtil.list("&a{player} opened {amount}x {display}"),
                MUtil.list(new RewardWrapper(1, new ItemStackWrapper(Material.DIAMOND, 1, (short) 0, "&bOne key", MUtil.list("&7{chance}%")),
                                MUtil.list("crate give {player} example 1"), "One key"),
                        new RewardWrapper(3, new ItemStackWrapper(Material.EMERALD, 1, (short) 0, "&aAlso one key", MUtil.list("&7{chance}%")),
                                MUtil.list("crate give {player} example 1"), "Also one key")));
        // Attached under the id "test", which is the id that keys, placeholders and
        // CrateOpenEvent.getCrateId use.
        CrateEntityColl.get().attach(crate, "test");
        crate.load(crate);
        crate.sync();
        // The location is added last, after the crate is attached, so clicks on the shared block
        // resolve to this crate.
        crate.addCrateLocation(block.getLocation());
        return crate;
    }

    /**
     * No item and the UP face; the event is returned so callers can check whether the plug-in
     * cancelled it.
     */
    private PlayerInteractEvent click(Player player, Action action) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, null, block, BlockFace.UP);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private int keys(Player player, String crate) { return CPlayer.get(player).getKeys(crate); }

    // -------------------------------------------- //
    // COMMANDS
    // -------------------------------------------- //

    @Test
    void animationToggle() {
        // Animation starts enabled. A bare toggle flips it off, "on" sets it back, and an
        // unparseable argument is refused. A console run must leave Steve's own setting unchanged.
        assertTrue(CPlayer.get(steve).isCrateAnimation());
        steve.chat("/crateanimationtoggle");
        assertFalse(CPlayer.get(steve).isCrateAnimation());
        assertTrue(steve.getReceived().contains("You have set your crate animations to disabled."), steve.getReceived());
        steve.chat("/crateanimationtoggle on");
        assertTrue(CPlayer.get(steve).isCrateAnimation());
        steve.chat("/crateanimationtoggle maybe");
        assertTrue(steve.getReceived().contains("\"maybe\" is not true or false."), steve.getReceived());
        server.dispatchCommand(server.getConsoleSender(), "crateanimationtoggle");
        assertTrue(CPlayer.get(steve).isCrateAnimation());
    }

    /**
     * Tab completion, unknown crate, unknown player and the permission check are all exercised on
     * one server.
     */
    @Test
    void giveKeysWithTabListAndRefusals() {
        Player alex = server.join("Alex");
        // Three keys, then the default of one when no count is given, add up to the 4 asserted
        // below.
        server.dispatchCommand(server.getConsoleSender(), "crate give Alex example 3");
        server.dispatchCommand(server.getConsoleSender(), "crate give Alex example");
        assertEquals(4, keys(alex, "example"));
        assertTrue(alex.getReceived().contains("You have just received 3x Example Crate Key(s)."), alex.getReceived());
        assertTrue(alex.getReceived().contains("You have just received 1x Example Crate Key(s)."), alex.getReceived());

        steve.setPermission("goliathcrates.admin", true);
        // Completing the crate argument from "ex" is expected to offer only the built-in example
        // crate.
        assertEquals(MUtil.list("example"), server.getCommandMap().getCommand("crate").tabComplete(steve, "crate", new String[] { "give", "Alex", "ex" }));

        steve.chat("/crate give Alex nothing 1");
        assertTrue(steve.getReceived().contains("The crate type you have specified could not be found."), steve.getReceived());
        steve.chat("/crate give Nobody example 1");
        assertTrue(steve.getReceived().contains("No player matching \"Nobody\"."), steve.getReceived());

        // Alex has no admin permission, so the count stays at 4 and the reply names the node or
        // mentions permission.
        alex.chat("/crate give Alex example 5");
        assertEquals(4, keys(alex, "example"), "no permission");
        assertTrue(alex.getReceived().contains("goliathcrates.admin") || alex.getReceived().contains("permission"), alex.getReceived());
    }

    /**
     * Keys go out once per IP address among online players.
     */
    @Test
    void giveAllOncePerAddress() {
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        // Only Bob gets his own address; Steve and Alex keep the shared default one, so they count
        // as one address. Steve, who joined first, gets the 2 keys, and Alex gets the notice
        // instead.
        bob.setAddress(new InetSocketAddress("10.0.0.2", 25565));
        server.dispatchCommand(server.getConsoleSender(), "crate giveall example 2");
        assertEquals(2, keys(steve, "example"));
        assertEquals(0, keys(alex, "example"));
        assertEquals(2, keys(bob, "example"));
        assertTrue(alex.getReceived().contains("(!) You have received your key on another account that is online with the same IP."), alex.getReceived());
    }

    /**
     * The item carries the crate id in its CrateType tag, which the place listener reads back.
     */
    @Test
    void placeGivesTheTaggedItem() {
        steve.setPermission("goliathcrates.admin", true);
        steve.chat("/crate place example");
        ItemStack item = steve.getInventory().getItem(0);
        assertEquals(Material.CHEST, item.getType());
        // The item name uses the raw id ("example"), while the chat message capitalises it
        // ("Example").
        assertEquals("example Crate", item.getItemMeta().getDisplayName());
        assertEquals("example", NbtUtil.getKeyStringValue(item, "CrateType"));
        assertTrue(steve.getReceived().contains("You have received a Example Crate Item"), steve.getReceived());

        // The console is not a player, so the reply is expected to mention that a player is
        // needed.
        server.dispatchCommand(server.getConsoleSender(), "crate place example");
        assertTrue(server.getConsoleSender().getMessages().toString().contains("player"), server.getConsoleSender().getMessages().toString());
    }

    /**
     * Removal is clamped to what the player holds.
     */
    @Test
    void removeKeysClampedToWhatIsHeld() {
        CPlayer.get(steve).addKeys("example", 4);
        // Ten are requested but only 4 are held, so the count ends at 0 and the message reports 4,
        // not 10.
        server.dispatchCommand(server.getConsoleSender(), "crate remove Steve example 10");
        assertEquals(0, keys(steve, "example"));
        assertTrue(server.getConsoleSender().getMessages().toString().contains("removed \u00a7b4 Example\u00a7f Crate Key(s) from \u00a7bSteve"),
                server.getConsoleSender().getMessages().toString());
        server.dispatchCommand(server.getConsoleSender(), "crate remove Nobody example 1");
        assertTrue(server.getConsoleSender().getMessages().toString().contains("No player matching"), server.getConsoleSender().getMessages().toString());
    }

    // -------------------------------------------- //
    // PLACING AND REMOVING CRATES
    // -------------------------------------------- //

    @Test
    void placingTheItemAddsACrateWithItsHologram() {
        // An admin places the tagged item on a fresh block at 20,64,20.
        steve.setPermission("goliathcrates.admin", true);
        steve.chat("/crate place example");
        steve.setItemInHand(steve.getInventory().getItem(0));
        Block placed = server.getWorlds().get(0).getBlockAt(20, 64, 20);
        placed.setType(Material.CHEST);
        // The block below is given as the clicked-against block, and canBuild is true, so only the
        // plug-in could cancel.
        BlockPlaceEvent event = new BlockPlaceEvent(placed, placed.getRelative(BlockFace.DOWN), steve.getItemInHand(), steve, true);
        server.getPluginManager().callEvent(event);
        assertFalse(event.isCancelled());

        CrateEntity example = CrateEntity.get("example");
        assertTrue(example.isCrateLocation(placed.getLocation()));
        assertTrue(steve.getReceived().contains("You have just placed down a Example Crate."), steve.getReceived());
        List<Hologram> holograms = new ArrayList<>(HologramsAPI.getHolograms(plugin));
        assertEquals(1, holograms.size());
        Hologram hologram = holograms.get(0);
        // The hologram sits half a block in on each axis and two above, so block 20,64,20 gives
        // 20.5, 66, 20.5.
        assertEquals(placed.getLocation().add(0.5, 2, 0.5), hologram.getLocation());
        assertEquals(3, hologram.size());
        assertEquals("\u00a7a\u00a7lExample Crate \u00a7f[Tier I]", ((TextLine) hologram.getLine(0)).getText());
        assertTrue(hologram.isAllowPlaceholders());
    }

    /**
     * Placement with an unknown crate type or without admin permission.
     */
    @Test
    void placingRefusedForUnknownCrateOrWithoutPermission() {
        ItemStack item = NbtUtil.setKey(new ItemStack(Material.CHEST), "CrateType", "gone");
        steve.setItemInHand(item);
        steve.setPermission("goliathcrates.admin", true);
        Block placed = server.getWorlds().get(0).getBlockAt(20, 64, 20);
        BlockPlaceEvent event = new BlockPlaceEvent(placed, placed, item, steve, true);
        server.getPluginManager().callEvent(event);
        // The tag names crate "gone", which does not exist, so the placement is cancelled even for
        // an admin.
        assertTrue(event.isCancelled());

        steve.setPermission("goliathcrates.admin", false);
        steve.setItemInHand(NbtUtil.setKey(new ItemStack(Material.CHEST), "CrateType", "example"));
        event = new BlockPlaceEvent(placed, placed, steve.getItemInHand(), steve, true);
        server.getPluginManager().callEvent(event);
        // Without permission the place still goes through as an ordinary chest, but no crate
        // location is recorded.
        assertFalse(event.isCancelled());
        assertTrue(CrateEntity.get("example").getCrateLocations().isEmpty());
    }

    /**
     * Only a sneaking admin's break removes a crate.
     */
    @Test
    void sneakBreakingRemovesTheCrate() {
        CrateEntity crate = testCrate(false);
        steve.setPermission("goliathcrates.admin", true);

        // Not sneaking: the break leaves the crate location in place.
        BlockBreakEvent notSneaking = new BlockBreakEvent(block, steve);
        server.getPluginManager().callEvent(notSneaking);
        assertTrue(crate.isCrateLocation(block.getLocation()));

        steve.setSneaking(true);
        assertFalse(click(steve, Action.LEFT_CLICK_BLOCK).isCancelled(), "a sneaking admin's left click goes through");
        BlockBreakEvent event = new BlockBreakEvent(block, steve);
        server.getPluginManager().callEvent(event);
        // The break event is cancelled, yet the plug-in itself sets the block to air and removes
        // the hologram.
        assertTrue(event.isCancelled());
        assertFalse(crate.isCrateLocation(block.getLocation()));
        assertEquals(Material.AIR, block.getType());
        assertTrue(HologramsAPI.getHolograms(plugin).isEmpty());
        // The message keeps the crate's display name with its raw "&b" code untranslated.
        assertTrue(steve.getReceived().contains("You have just removed a &bTest."), steve.getReceived());
    }

    // -------------------------------------------- //
    // PREVIEW AND OPENING
    // -------------------------------------------- //

    @Test
    void leftClickPreviewsAndOperatorsGetRewardsFree() {
        // A left click is cancelled and opens the preview. Rewards sit in slots 10 and 11 with
        // their chance lore, and the page marker sits in slot 40.
        testCrate(false);
        assertTrue(click(steve, Action.LEFT_CLICK_BLOCK).isCancelled());
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertEquals("test Crate", top.getTitle());
        assertEquals(Material.DIAMOND, top.getItem(10).getType());
        assertEquals(MUtil.list("\u00a7725%"), top.getItem(10).getItemMeta().getLore());
        assertEquals(MUtil.list("\u00a7775%"), top.getItem(11).getItemMeta().getLore());
        assertEquals("\u00a77Page 1", top.getItem(40).getItemMeta().getLore().get(0));

        // A non-operator's click on a reward gives nothing.
        server.click(steve, 10);
        assertEquals(0, keys(steve, "example"), "not an operator");

        steve.closeInventory();
        steve.setOp(true);
        click(steve, Action.LEFT_CLICK_BLOCK);
        // As an operator the same click runs the reward's command for one example key, and no
        // "test" key is needed or taken.
        server.click(steve, 10);
        assertEquals(1, keys(steve, "example"));
        assertEquals(0, keys(steve, "test"));
    }

    /**
     * Relies only on the example crate made at start-up, with no restart.
     */
    @Test
    void examplePreviewWorksBeforeAReload() {
        CrateEntity example = CrateEntity.get("example");
        assertEquals(2, example.getCrateDisplayWrappers().size());
        // The expected chance follows the same weight share times 100 as the test crate's 25% and
        // 75%, checked to within 1e-9.
        assertEquals(25.0 / 39 * 100, example.getCrateDisplayWrappers().get(0).getChance(), 1e-9);
    }

    @Test
    void rightClickOpensOneWithoutAnimation() {
        // Without animation, one right click opens one crate at once. It takes one of the two
        // keys, runs the reward command and fires one CrateOpenEvent.
        testCrate(false);
        CPlayer.get(steve).addKeys("test", 2);
        assertTrue(click(steve, Action.RIGHT_CLICK_BLOCK).isCancelled());
        assertEquals(1, keys(steve, "test"));
        assertEquals(1, keys(steve, "example"), "the reward's command ran");
        assertEquals(1, opened.size());
        assertEquals("test", opened.get(0).getCrateId());
        assertEquals(1, opened.get(0).getAmountOpened());
        assertEquals(steve, opened.get(0).getPlayer());
    }

    /**
     * Both a plain and a sneaking right click with no keys are refused.
     */
    @Test
    void rightClickWithoutKeysOpensNothing() {
        testCrate(false);
        click(steve, Action.RIGHT_CLICK_BLOCK);
        steve.setSneaking(true);
        click(steve, Action.RIGHT_CLICK_BLOCK);
        // Splitting on the message and subtracting one counts its occurrences, here one per click.
        assertEquals(2, steve.getReceived().split("You do not have any of those crate keys to open.").length - 1, steve.getReceived());
        assertTrue(opened.isEmpty());
        assertEquals(0, keys(steve, "example"));
    }

    /**
     * The crate has animation on, yet a sneaking open is expected to finish at once.
     */
    @Test
    void sneakingOpensUpTo64AtOnce() {
        testCrate(true);
        CPlayer.get(steve).addKeys("test", 70);
        steve.setSneaking(true);
        click(steve, Action.RIGHT_CLICK_BLOCK);
        // 70 keys with a cap of 64 leave 6 keys. The 64 rewards give 64 example keys, reported as
        // one event with amount 64.
        assertEquals(6, keys(steve, "test"));
        assertEquals(64, keys(steve, "example"));
        assertEquals(1, opened.size());
        assertEquals(64, opened.get(0).getAmountOpened());
    }

    /**
     * Timeline of one animated opening, in ticks after the click.
     */
    @Test
    void animationPlaysGivesRewardsAndStops() {
        testCrate(true);
        CPlayer cPlayer = CPlayer.get(steve);
        cPlayer.addKeys("test", 2);
        click(steve, Action.RIGHT_CLICK_BLOCK);
        assertTrue(cPlayer.isOpeningCrate());
        // While spinning, no key is taken yet; one armour stand showing a chest head is sent to
        // the player.
        assertEquals(2, keys(steve, "test"), "no key is taken before the reward");
        assertEquals(1, NmsArmorStandPacket.get().getShown(steve).size());
        assertEquals(Material.CHEST, NmsArmorStandPacket.get().getShown(steve).get(0).getHelmet().getType());

        // At 50 ticks the crate is still spinning, so a second right click changes nothing.
        server.tick(50);
        click(steve, Action.RIGHT_CLICK_BLOCK);
        assertEquals(2, keys(steve, "test"), "a click while spinning is ignored");

        // By 95 ticks the reward is out: one key spent, one example key given, and the stand
        // carries a name.
        server.tick(45);
        assertEquals(1, keys(steve, "test"));
        assertEquals(1, keys(steve, "example"));
        assertNotNull(NmsArmorStandPacket.get().getShown(steve).get(0).getCustomName());

        // A click while the reward is shown opens another at once, using the last key. The next
        // click finds no keys.
        click(steve, Action.RIGHT_CLICK_BLOCK);
        assertEquals(0, keys(steve, "test"), "a click while the reward shows opens another");
        assertEquals(2, keys(steve, "example"));
        click(steve, Action.RIGHT_CLICK_BLOCK);
        assertTrue(steve.getReceived().contains("You do not have any of those crate keys to open."), steve.getReceived());

        // By 245 ticks the animation is over. The stand is gone, exactly one open and one close
        // chest packet were sent, and the repeating task is cancelled.
        server.tick(150);
        assertFalse(cPlayer.isOpeningCrate());
        assertTrue(NmsArmorStandPacket.get().getShown(steve).isEmpty());
        List<String> packets = NmsChestPacket.get().getSent(steve);
        assertEquals(MUtil.list("open 10,64,10", "close 10,64,10"), packets);
        assertTrue(cPlayer.getTaskCrateOpenAnimation().isCancelled(), "the timer stops");
        // Twenty more ticks send no further packets, which shows the timer really stopped.
        server.tick(20);
        assertEquals(packets, NmsChestPacket.get().getSent(steve));
        assertEquals(2, opened.size());
    }

    /**
     * Openings are announced to others in one summed message after a delay.
     */
    @Test
    void openingsAreAnnouncedInOneBatch() {
        testCrate(false);
        Player alex = server.join("Alex");
        CPlayer.get(steve).addKeys("test", 3);
        // Three instant openings in a row are gathered into one announcement.
        for (int i = 0; i < 3; i++) click(steve, Action.RIGHT_CLICK_BLOCK);
        // Nothing at 99 ticks and the message at 100, once, with the count summed to "3x".
        server.tick(99);
        assertFalse(alex.getReceived().contains("opened"), alex.getReceived());
        server.tick(1);
        assertTrue(alex.getReceived().contains("Steve opened 3x Test"), alex.getReceived());
        assertEquals(1, alex.getReceived().split("opened").length - 1, alex.getReceived());
    }

    // -------------------------------------------- //
    // STORE, PLACEHOLDER, API
    // -------------------------------------------- //

    @Test
    void storedCratesAndHologramsComeBackOnStart() throws IOException {
        // Crates, locations and holograms survive a restart on the same store.
        testCrate(false);
        assertTrue(new File("mstore/goliathcrates_crates/example.json").isFile());
        assertTrue(new File("mstore/goliathcrates_conf/instance.json").isFile());
        // Shutting down removes this plug-in's holograms, so the one seen later was rebuilt from
        // the store.
        server.shutdown();
        assertTrue(HologramsAPI.getHolograms(plugin).isEmpty());

        enable();
        CrateEntity crate = CrateEntity.get("test");
        // The restarted server has new world objects, so the block is fetched again before the
        // location check.
        block = server.getWorlds().get(0).getBlockAt(10, 64, 10);
        assertTrue(crate.isCrateLocation(block.getLocation()));
        assertEquals(2, crate.getCrateDisplayWrappers().size());
        List<Hologram> holograms = new ArrayList<>(HologramsAPI.getHolograms(plugin));
        assertEquals(1, holograms.size());
        // The hologram line comes from "&b{displayName} Crate" with display name "&bTest", so both
        // colour codes are translated and appear in a row.
        assertEquals("\u00a7b\u00a7bTest Crate", ((TextLine) holograms.get(0).getLine(0)).getText());
        assertNull(CrateEntity.get("missing"));

        // Steve is joined again because the old player belonged to the stopped server.
        steve = server.join("Steve");
        click(steve, Action.LEFT_CLICK_BLOCK);
        assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(10).getType(), "the stored design still works");
    }

    @Test
    void placeholderGivesKeyCount() {
        // The placeholder formats the count with grouping, so 12345 becomes "12,345".
        CPlayer.get(steve).addKeys("example", 12345);
        assertEquals("12,345 keys", PlaceholderAPI.setPlaceholders(steve, "%goliathcrates_amount_example% keys"));
        // The "test" crate is never created in this test, so its placeholder gives "0".
        assertEquals("0", PlaceholderAPI.setPlaceholders(steve, "%goliathcrates_amount_test%"));
    }

    @Test
    void apiForOtherParts() {
        // Public calls other plug-ins can use: drawing a random reward and running it for a
        // player.
        CrateEntity example = CrateEntity.get("example");
        RewardWrapper reward = example.getRandomWrapper();
        assertNotNull(reward);
        testCrate(false);
        // Either reward of the test crate runs "crate give {player} example 1", so one example key
        // results whichever is drawn.
        CrateEntity.get("test").getRandomWrapper().executeReward(steve);
        assertEquals(1, keys(steve, "example"));
    }
}
