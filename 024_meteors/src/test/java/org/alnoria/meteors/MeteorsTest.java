/*
 * Drives the meteors plug-in end to end on a test server. Commands go in as Steve's chat or from
 * the console, block place, break and interact events go through the plugin manager, and server
 * ticks move scheduled work forward. The assertions read what Steve received, block types, the
 * singleton stores (Chestlocations, Chestprizes, MConf, Game) and the MeteorsOpenEvents that were
 * recorded. Server, world and player are built once and shared by every test, so reset must return
 * each shared store to its empty state. The timing tests work from the real clock in the
 * configured zone.
 */
package org.alnoria.meteors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.alnoria.meteors.cmd.CmdMeteors;
import org.alnoria.meteors.entity.Chestlocations;
import org.alnoria.meteors.entity.Chestprizes;
import org.alnoria.meteors.entity.Game;
import org.alnoria.meteors.entity.MConf;
import org.alnoria.meteors.event.MeteorsOpenEvent;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One server for the class (the game is a singleton); each test starts from no spots, prizes, times or event. */
class MeteorsTest {
    private static Server server;
    private static MeteorsPlugin plugin;
    private static World world;
    private static Player steve;
    /**
     * Filled by OpenListener with every MeteorsOpenEvent the plug-in fires. It is static so that
     * the nested listener class can reach it, and reset clears it.
     */
    private static final List<MeteorsOpenEvent> opened = new ArrayList<>();

    /**
     * Registered once in start against the plug-in, so it records events for the whole class.
     */
    public static class OpenListener implements Listener {
        @EventHandler
        public void onOpen(MeteorsOpenEvent event) { opened.add(event); }
    }

    /** A clean store; the plug-in refuses at its licence check (nothing answers at 127.0.0.1); then what follows it. */
    @BeforeAll
    static void start() throws IOException {
        // Stops the run early unless the meteors.auth.host property is set to the loopback
        // address, because the assertFalse on isEnabled below depends on it.
        assertEquals("127.0.0.1", System.getProperty("meteors.auth.host"));
        // Removes the store and plugins folders left by an earlier run so the singletons load
        // empty. Reverse order of the walk deletes children before their parents, because a
        // directory can only be deleted once it is empty.
        for (String dir : new String[] { "mstore", "plugins" }) {
            Path path = new File(dir).toPath();
            if (!Files.exists(path)) continue;
            try (Stream<Path> walk = Files.walk(path)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        server = Server.start(new File("."), "Meteors");
        plugin = MeteorsPlugin.get();
        assertFalse(plugin.isEnabled());
        // The plug-in is switched on by hand after the refused enable, and its listener is
        // registered against it.
        plugin.markEnabled();
        plugin.activateAuto();
        server.getPluginManager().registerEvents(new OpenListener(), plugin);
        world = server.getWorlds().get(0);
        // Steve is op so commands pass their permission checks. One test takes op away, which is
        // why reset gives it back.
        steve = server.join("Steve");
        steve.setOp(true);
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void reset() {
        // Stops an event a previous test left active, so every test begins in WAITING.
        if (Game.get().getCurrentGameState() != GameState.WAITING) Game.get().stopMeteorEvent(false);
        Chestlocations.get().chestLocations.clear();
        Chestprizes.get().chestPrizes.clear();
        MConf.get().getMeteorsTimes().clear();
        // Zone and clean-up time are put back because the scheduling and clean-up tests change
        // them.
        MConf.get().timeZone = "America/New_York";
        MConf.get().autoCleanupSeconds = 600;
        // Takes every player out of edit mode, so the next setup command turns it on rather than
        // off.
        CmdMeteors.get().cmdMeteorsSetup.meteorsSetupIds.clear();
        steve.setOp(true);
        // Drops earlier messages and particles so each test reads only its own.
        steve.getMessages().clear();
        steve.getParticles().clear();
        opened.clear();
    }

    /**
     * Returns everything Steve has received since the last call and then clears it, so two calls
     * in one test see separate replies.
     */
    private String received() {
        String r = steve.getReceived();
        steve.getMessages().clear();
        return r;
    }

    /**
     * Sets the block to a chest first and then fires the place event as Steve, with the block
     * below as the one placed against, as if the chest had been placed by hand.
     */
    private void place(Block block) {
        block.setType(Material.CHEST);
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), new ItemStack(Material.CHEST), steve, true));
    }

    /** Five spots in a row, two apart, and one prize. */
    private void prepare() {
        // Spots at x 0, 2, 4, 6, 8 (y 70, z 0), two apart so no two are side by side. Later tests
        // look for chests at these coordinates.
        for (int i = 0; i < 5; i++) Chestlocations.get().addChestLocation("world," + (i * 2) + ",70,0");
        steve.setItemInHand(new ItemStack(Material.DIAMOND, 3));
        steve.chat("/meteors additem 5");
    }

    @Test
    void helpListsTheCommands() {
        steve.chat("/meteors");
        String help = received();
        assertTrue(help.contains("/meteors start"));
        assertTrue(help.contains("/meteors stop"));
        assertTrue(help.contains("/meteors schedule"));
    }

    @Test
    void additemAddsTheHeldItemAsAWeightedPrize() {
        steve.setItemInHand(new ItemStack(Material.DIAMOND, 3));
        steve.chat("/meteors additem 5");
        assertTrue(received().contains("Added the item in your hand as a prize with a 5 chance."));
        assertEquals(1, Chestprizes.get().chestPrizes.size());
        assertEquals(5, Chestprizes.get().chestPrizes.iterator().next().getChance());
        // Shrinking the held stack to 1 afterwards must leave the stored prize at 3, so the prize
        // may not share the held stack.
        steve.getItemInHand().setAmount(1);
        assertEquals(3, Chestprizes.get().chestPrizes.iterator().next().getItemStack().getAmount());

        // A chance of 0 is refused, and so is an empty hand.
        steve.chat("/meteors additem 0");
        assertTrue(received().contains("The prize chance must be greater than 1."));
        steve.setItemInHand(null);
        steve.chat("/meteors additem 5");
        assertTrue(received().contains("You must have an item in your hand"));

        // Without op the command is refused, and the prize count stays at the one added above.
        steve.setOp(false);
        steve.chat("/meteors additem 5");
        assertTrue(received().contains("You don't have permission"));
        assertEquals(1, Chestprizes.get().chestPrizes.size());
    }

    @Test
    void setupTogglesEditModeAndShowsSpotsAsBeacons() {
        // A stored spot is shown as a beacon only while in edit mode and goes back to air on
        // leaving it.
        Chestlocations.get().addChestLocation("world,5,70,5");
        steve.chat("/meteors setup");
        assertTrue(received().contains("Enabled meteor edit mode."));
        assertTrue(CmdMeteors.get().cmdMeteorsSetup.meteorsSetupIds.contains(steve.getUniqueId()));
        assertEquals(Material.BEACON, world.getBlockAt(5, 70, 5).getType());
        steve.chat("/meteors setup");
        assertTrue(received().contains("Disabled meteor edit mode."));
        assertEquals(Material.AIR, world.getBlockAt(5, 70, 5).getType());
    }

    @Test
    void placingAChestInEditModeRegistersASpotButNotBesideAnother() {
        steve.chat("/meteors setup");
        Block block = world.getBlockAt(20, 70, 20);
        place(block);
        assertTrue(received().contains("Added world,20,70,20 as a possible chest location."));
        assertEquals(List.of("world,20,70,20"), Chestlocations.get().chestLocations);
        // The beacon replaces the placed chest only after a tick, hence the tick before checking.
        server.tick(1);
        assertEquals(Material.BEACON, block.getType());

        // x 21 is next to the spot at x 20 and is refused. x 22 is two away and is accepted,
        // giving two spots.
        place(world.getBlockAt(21, 70, 20));
        assertTrue(received().contains("too close to an already registered chest"));
        place(world.getBlockAt(22, 70, 20));
        assertEquals(2, Chestlocations.get().chestLocations.size());
    }

    @Test
    void breakingARegisteredBeaconRemovesTheSpot() {
        steve.chat("/meteors setup");
        Block block = world.getBlockAt(30, 70, 30);
        place(block);
        server.tick(1);
        // Breaking the beacon in edit mode cancels the break itself, yet the spot is removed and
        // the block ends as air.
        BlockBreakEvent event = new BlockBreakEvent(block, steve);
        server.getPluginManager().callEvent(event);
        assertTrue(event.isCancelled());
        assertTrue(received().contains("Removed world,30,70,30 from possible chest locations."));
        assertTrue(Chestlocations.get().chestLocations.isEmpty());
        assertEquals(Material.AIR, block.getType());
    }

    @Test
    void startSpawnsTitledChestsWithPrizesAndStopRemovesThem() {
        // With no spots, start is refused for a player and for the console alike. The console's
        // reply is read from the console sender.
        steve.chat("/meteors start");
        assertTrue(received().contains("There are not enough chest locations set to spawn 5 chests."));
        server.dispatchCommand(server.getConsoleSender(), "meteors start");
        assertTrue(server.getConsoleSender().getMessages().stream().anyMatch(m -> m.contains("There are not enough chest locations")));
        // With enough spots but no prize, start is still refused.
        for (int i = 0; i < 5; i++) Chestlocations.get().addChestLocation("world," + (i * 2) + ",70,0");
        steve.chat("/meteors start");
        assertTrue(received().contains("There are currently no meteor prizes defined."));

        steve.setItemInHand(new ItemStack(Material.DIAMOND, 3));
        steve.chat("/meteors additem 5");
        steve.chat("/meteors start");
        assertTrue(received().contains("The meteors event has begun. 5 chests have been spawned."));
        assertEquals(GameState.ACTIVE, Game.get().getCurrentGameState());
        for (int i = 0; i < 5; i++) {
            Block block = world.getBlockAt(i * 2, 70, 0);
            assertEquals(Material.CHEST, block.getType());
            Chest chest = (Chest) block.getState();
            assertEquals("Meteor Chest", chest.getInventory().getTitle());
            // Sums diamonds over all the chest's slots. With the one prize of 3 diamonds, the
            // bounds accept 4 to 6 copies, that is 12 to 18 diamonds.
            int diamonds = Stream.of(chest.getInventory().getContents()).filter(s -> s != null && s.getType() == Material.DIAMOND).mapToInt(ItemStack::getAmount).sum();
            assertTrue(diamonds >= 4 * 3 && diamonds <= 6 * 3, "diamonds " + diamonds);
        }
        // A second start while active is refused.
        steve.chat("/meteors start");
        assertTrue(received().contains("There is already currently a meteor event active."));

        // end returns to WAITING and turns all five chests to air.
        steve.chat("/meteors end");
        assertTrue(received().contains("The meteors event has ended."));
        assertEquals(GameState.WAITING, Game.get().getCurrentGameState());
        for (int i = 0; i < 5; i++) assertEquals(Material.AIR, world.getBlockAt(i * 2, 70, 0).getType());
    }

    @Test
    void setupDuringAnEventLeavesTheSpawnedChestsAndTheirPrizes() {
        prepare();
        steve.chat("/meteors start");
        // Edit mode is toggled on and off. Leaving it turns shown spots to air, as the setup test
        // checks, yet here the event's chests and their diamonds must remain.
        steve.chat("/meteors setup");
        steve.chat("/meteors setup");
        for (int i = 0; i < 5; i++) {
            Block block = world.getBlockAt(i * 2, 70, 0);
            assertEquals(Material.CHEST, block.getType());
            assertTrue(Stream.of(((Chest) block.getState()).getInventory().getContents()).anyMatch(s -> s != null && s.getType() == Material.DIAMOND));
        }
    }

    @Test
    void scheduleShowsTheTimeToTheNextAndTimesAreAddedAndRemoved() {
        steve.chat("/meteors schedule");
        assertTrue(received().contains("An automatic meteor schedule has not yet been created."));

        // Both a malformed hour and minute and a value without a colon are refused, for adding and
        // for removing.
        steve.chat("/meteors addtime 25:99x");
        assertTrue(received().contains("That is not a valid time."));
        steve.chat("/meteors removetime 1200");
        assertTrue(received().contains("That is not a valid time."));

        // Two hours from now in the configured zone.
        ZonedDateTime later = ZonedDateTime.now(java.time.ZoneId.of("America/New_York")).plusHours(2);
        // Two-digit HH:mm, the form addtime stores. Adding the same string twice is refused, and
        // the list keeps it once.
        String time = String.format("%02d:%02d", later.getHour(), later.getMinute());
        steve.chat("/meteors addtime " + time);
        assertTrue(received().contains("A meteor event has been scheduled for that time."));
        steve.chat("/meteors addtime " + time);
        assertTrue(received().contains("A meteor event is already scheduled at that time."));
        assertEquals(List.of(time), MConf.get().getMeteorsTimes());

        steve.chat("/meteors schedule");
        String schedule = received();
        // The stored time drops the seconds of the moment two hours ahead, so the wait is a little
        // under two hours. Either form the display may give is accepted.
        assertTrue(schedule.contains("Meteors arrive in 1 hour 59 minutes") || schedule.contains("Meteors arrive in 2 hours"), schedule);

        steve.chat("/meteors removetime " + time);
        assertTrue(received().contains("There is no longer a meteor event scheduled for that time."));
        // A second removal of the same time finds nothing and says so.
        steve.chat("/meteors removetime " + time);
        assertTrue(received().contains("There are no meteor events scheduled at that time."));
        assertTrue(MConf.get().getMeteorsTimes().isEmpty());
    }

    @Test
    void openingASpawnedChestFiresTheEventAndAFireworkAndAllFoundEndsTheEvent() {
        prepare();
        steve.chat("/meteors start");
        for (int i = 0; i < 5; i++) {
            Block block = world.getBlockAt(i * 2, 70, 0);
            // Right-click on the top face with nothing in hand (a null item).
            server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
            // A second click on an opened chest fires nothing.
            server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
        }
        // Five events for five chests show that each second click fired nothing. The first event
        // is Steve at the chest at x 0.
        assertEquals(5, opened.size());
        assertEquals(steve, opened.get(0).getOpenedPlayer());
        assertEquals(new Location(world, 0, 70, 0), opened.get(0).getLocation());
        // One firework per opened chest is collected from the world's entities, each with power 1.
        List<Firework> fireworks = world.getEntities().stream().filter(e -> e instanceof Firework).map(e -> (Firework) e).collect(Collectors.toList());
        assertEquals(5, fireworks.size());
        assertEquals(1, fireworks.get(0).getFireworkMeta().getPower());
        // Two ticks later every one of them has gone off.
        server.tick(2);
        assertTrue(fireworks.stream().allMatch(Firework::isDetonated));

        // Within ten seconds of ticks after the last chest is opened, the event ends on its own
        // with the all-found message.
        server.tick(10 * 20);
        assertTrue(received().contains("All chests have been found and the meteors event has ended."));
        assertEquals(GameState.WAITING, Game.get().getCurrentGameState());
    }

    @Test
    void theScheduleBroadcastsBeforeAndStartsAtTheTime() {
        prepare();
        // A zone whose clock stands at second 59 now, so that the next minute is one second away.
        int utcSecond = ZonedDateTime.now(ZoneOffset.UTC).getSecond();
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(((59 - utcSecond) % 60 + 60) % 60);
        MConf.get().timeZone = zone.getId();
        // The next minute on that zone's clock is added straight to the list as HH:mm, without
        // going through addtime.
        ZonedDateTime next = ZonedDateTime.now(zone).plusMinutes(1);
        MConf.get().getMeteorsTimes().add(String.format("%02d:%02d", next.getHour(), next.getMinute()));
        // Twenty ticks carry the clock across that minute. Both the one-second warning and the
        // start must arrive within them.
        server.tick(20);
        String received = received();
        assertTrue(received.contains("A meteor event will start in 1 second."), received);
        assertTrue(received.contains("The meteors event has begun. 5 chests have been spawned."), received);
        assertEquals(GameState.ACTIVE, Game.get().getCurrentGameState());
    }

    @Test
    void particlesRingTheUnopenedChests() {
        prepare();
        steve.chat("/meteors start");
        steve.getParticles().clear();
        server.tick(20);
        // Five unopened chests times 180 gives 900 REDSTONE particles sent to Steve over twenty
        // ticks.
        assertEquals(5 * 180, steve.getParticles().stream().filter("REDSTONE"::equals).count());
    }

    @Test
    void theEventEndsByItselfAfterTheCleanUpTime() {
        prepare();
        // With a clean-up time of 3 seconds, 3 × 20 ticks after start are enough for the event to
        // end and clear its chests.
        MConf.get().autoCleanupSeconds = 3;
        steve.chat("/meteors start");
        server.tick(3 * 20);
        assertTrue(received().contains("The meteors event has ended."));
        assertEquals(GameState.WAITING, Game.get().getCurrentGameState());
        for (int i = 0; i < 5; i++) assertEquals(Material.AIR, world.getBlockAt(i * 2, 70, 0).getType());
    }
}
