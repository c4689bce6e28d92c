/*
 * Integration tests that start a server with the koth plugin, and optionally FeatherBoard,
 * MVdWPlaceholderAPI or Essentials, on a freshly written koths store, then advance ticks and check
 * messages, events, scoreboards, placeholders and stored wins. start() must run first, since it
 * creates the server and registers the listener that fills events.
 */
package org.alnoria.koth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.maximvdw.featherboard.api.FeatherBoardAPI;
import be.maximvdw.placeholderapi.PlaceholderAPI;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnoria.koth.entity.Koths;
import org.alnoria.koth.entity.MConf;
import org.alnoria.koth.entity.object.Koth;
import org.alnoria.koth.events.KothEndEvent;
import org.alnoria.koth.events.KothStartEvent;
import org.alnoria.koth.events.PlayerStartCapKothEvent;
import org.alnoria.koth.events.PlayerStopCapKothEvent;
import org.alnoria.koth.task.TaskCapture;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class KothTest {

    /** Koths as the store defines them: "Hill" (a 1 minute cap, 5 minutes at most) and "Empty" without bounds. */
    private static final String KOTHS = "{\"koths\": ["
            + "{\"kothName\": \"Hill\", \"bound1\": {\"world\": \"world\", \"x\": 0, \"y\": 60, \"z\": 0},"
            + " \"bound2\": {\"world\": \"world\", \"x\": 10, \"y\": 70, \"z\": 10}, \"capTimeMinutes\": 1, \"getMaxRunTimeMinutes\": 5, \"kothTimes\": []},"
            + "{\"kothName\": \"Empty\", \"capTimeMinutes\": 1, \"getMaxRunTimeMinutes\": 5, \"kothTimes\": []}]}";

    private Server server;
    private World world;
    /**
     * Koth events in the order they fired; tests read the last element to get the most recent end
     * event.
     */
    private final List<Event> events = new ArrayList<>();

    private void start(String... plugins) throws IOException {
        // Removes what an earlier run left behind, so each test loads only KOTHS.
        deleteAll(new File("mstore"));
        File koths = new File("mstore/koth_koths/instance.json");
        koths.getParentFile().mkdirs();
        // Written before the server starts so that KothsColl finds both koths when it activates.
        Files.write(koths.toPath(), KOTHS.getBytes(StandardCharsets.UTF_8));
        List<String> names = new ArrayList<>(Arrays.asList(plugins));
        // Koth goes first in the list, ahead of any hook plugins that a test names.
        names.add(0, "Koth");
        server = Server.start(new File("."), names.toArray(new String[0]));
        assertTrue(KothPlugin.get().isEnabled());
        world = server.getWorld("world");
        // Registered after startup, so only events from this point on are recorded.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler public void on(KothStartEvent e) { events.add(e); }
            @EventHandler public void on(KothEndEvent e) { events.add(e); }
            @EventHandler public void on(PlayerStartCapKothEvent e) { events.add(e); }
            @EventHandler public void on(PlayerStopCapKothEvent e) { events.add(e); }
        }, KothPlugin.get());
    }

    @AfterEach
    void stop() {
        // Ends any koth a test left running before shutdown.
        TaskCapture.get().endKoth(TaskCapture.KothEndReason.FORCE_ENDED);
        server.shutdown();
        deleteAll(new File("mstore"));
    }

    private static void deleteAll(File file) {
        // listFiles gives null for plain files and missing paths; children go first, so each
        // directory is empty when it is deleted.
        File[] files = file.listFiles();
        if (files != null) for (File f : files) deleteAll(f);
        file.delete();
    }

    private Koth koth(String name) {
        return Koths.get().getKoths().stream().filter(k -> k.getKothName().equals(name)).findFirst().get();
    }

    private Player inHill(String name) {
        Player player = server.join(name);
        // The block at 5, 65, 5 lies inside Hill's bounds 0..10, 60..70, 0..10.
        player.teleport(new Location(world, 5.5, 65, 5.5));
        return player;
    }

    private void seconds(int n) {
        // The server runs 20 ticks per second, so seconds(3) advances 60 ticks.
        server.tick(20 * n);
    }

    /** A zone whose clock shows the given second now; with the koth set for its next minute. */
    private void clockAt(int second, Koth koth) {
        // Offset in seconds that moves UTC's current second onto the wanted one: at UTC second 12,
        // aiming for 30 gives 18, and aiming for 5 gives floorMod(-7, 60) = 53.
        int offset = Math.floorMod(second - LocalTime.now(ZoneOffset.UTC).getSecond(), 60);
        // getId gives a string such as +00:00:18, or Z for offset 0, which TimeUtil passes to
        // ZoneId.of.
        MConf.get().timeZone = ZoneOffset.ofTotalSeconds(offset).getId();
        // The koth time is the next minute on that zone's clock: at 10:15:30 it is 10:16, 30
        // seconds away, and 23:59 wraps to 00:00.
        LocalTime next = LocalTime.now(ZoneOffset.ofTotalSeconds(offset)).plusMinutes(1);
        // Clearing first leaves this one time as the koth's whole schedule.
        koth.getKothTimes().clear();
        koth.getKothTimes().add(String.format("%02d:%02d", next.getHour(), next.getMinute()));
    }

    @Test
    void scheduleBroadcastsTheCountdownAndStartsTheKothAtItsTimeInTheZone() throws IOException {
        start();
        Player steve = server.join("Steve");
        // A broadcast at 29 or 30 seconds before the start falls within the one second ticked
        // after the clock is put at second 30.
        MConf.get().broadcastBeforeKothStartsSeconds = Arrays.asList(29, 30);
        clockAt(30, koth("Hill"));
        seconds(1);
        assertTrue(steve.getReceived().contains("The koth Hill starts in "), steve.getReceived());
        assertFalse(TaskCapture.get().isKothRunning());

        // Moving the clock to second 59 puts the start one second ahead.
        clockAt(59, koth("Hill"));
        seconds(1);
        assertSame(koth("Hill"), TaskCapture.get().getRunningKoth());
        assertTrue(steve.getReceived().contains("The koth Hill has started."));
    }

    @Test
    void capperWinsAfterTheCapTimeWithCountdownBroadcasts() throws IOException {
        start();
        List<String> prizes = new ArrayList<>();
        // Registers a prize command that only records its joined arguments, so each reward command
        // that runs shows up in prizes.
        server.getCommandMap().register("test", new Command("prize") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                return prizes.add(String.join(" ", args));
            }
        });
        MConf.get().rewards.rewards = Arrays.asList("prize %player% a", "prize %player% b", "prize %player% c");
        TaskCapture.get().startKoth(koth("Hill"));
        Player steve = inHill("Steve");
        seconds(1);
        assertEquals("Steve", TaskCapture.get().getCappingPlayerName());
        assertTrue(steve.getReceived().contains("Steve is capping Hill."));
        assertTrue(events.stream().anyMatch(e -> e instanceof PlayerStartCapKothEvent && ((PlayerStartCapKothEvent) e).getCapper() == steve));

        // After 30 more seconds of a 1 minute cap, 30 seconds remain.
        seconds(30);
        assertTrue(steve.getReceived().contains("Steve caps Hill in 30 seconds."), steve.getReceived());
        // The remaining 30 seconds complete the cap and end the koth within the same run of ticks.
        seconds(30);
        assertFalse(TaskCapture.get().isKothRunning());
        assertTrue(steve.getReceived().contains("Steve has capped Hill."));
        assertTrue(steve.getReceived().contains("You have capped the koth."));
        assertTrue(steve.getReceived().contains("The koth Hill has ended."));
        assertEquals(2, prizes.size(), "amountOfRewardsToGive of the rewards");
        assertTrue(prizes.stream().allMatch(p -> p.startsWith("Steve ")) && prizes.stream().distinct().count() == 2, prizes.toString());
        // The win is stored in the player's UUID file in the koth_mplayer store.
        String stored = new String(Files.readAllBytes(new File("mstore/koth_mplayer/" + steve.getUniqueId() + ".json").toPath()), StandardCharsets.UTF_8);
        assertTrue(stored.contains("\"kothWins\": 1"), stored);
        KothEndEvent end = (KothEndEvent) events.get(events.size() - 1);
        assertEquals(TaskCapture.KothEndReason.CAPPED, end.getKothEndReason());
        assertSame(steve, end.getCappedPlayer());
    }

    @Test
    void leavingDyingOrQuittingStopsTheCap() throws IOException {
        start();
        TaskCapture.get().startKoth(koth("Hill"));
        Player steve = inHill("Steve");
        seconds(1);
        // 50, 65, 50 is outside Hill, so the cap stops.
        steve.teleport(new Location(world, 50, 65, 50));
        seconds(1);
        assertNull(TaskCapture.get().getCappingPlayer());
        assertTrue(steve.getReceived().contains("Steve is no longer capping Hill."));

        // Steve returns and caps again so that dying can be checked next.
        steve.teleport(new Location(world, 5, 65, 5));
        seconds(1);
        steve.setHealth(0);
        seconds(1);
        assertNull(TaskCapture.get().getCappingPlayer());

        Player alex = inHill("Alex");
        seconds(1);
        assertEquals("Alex", TaskCapture.get().getCappingPlayerName());
        server.quit(alex);
        seconds(1);
        assertNull(TaskCapture.get().getCappingPlayer());
        assertEquals(3, events.stream().filter(e -> e instanceof PlayerStopCapKothEvent).count());
    }

    @Test
    void kothEndsAfterItsMaximumRunTime() throws IOException {
        start();
        Player steve = server.join("Steve");
        // Steve waits outside the bounds, so nobody caps and only the run-time limit can end the
        // koth.
        steve.teleport(new Location(world, 50, 65, 50));
        TaskCapture.get().startKoth(koth("Hill"));
        // At exactly 5 minutes the koth is still running; one more second ends it.
        seconds(5 * 60);
        assertTrue(TaskCapture.get().isKothRunning());
        seconds(1);
        assertFalse(TaskCapture.get().isKothRunning());
        assertTrue(steve.getReceived().contains("The koth Hill ran out of time."));
        assertEquals(TaskCapture.KothEndReason.TIME, ((KothEndEvent) events.get(events.size() - 1)).getKothEndReason());
    }

    @Test
    void startAndEndSwitchTheFeatherBoard() throws IOException {
        start("FeatherBoard");
        Player steve = server.join("Steve");
        TaskCapture.get().startKoth(koth("Hill"));
        // No ticks run here: the scoreboard switches synchronously inside startKoth and endKoth.
        assertEquals("koth", FeatherBoardAPI.getScoreboard(steve));
        // Nothing else fires in between, so events.get(0) is the start event and get(1) the end
        // event.
        assertSame(koth("Hill"), ((KothStartEvent) events.get(0)).getKoth());
        assertTrue(steve.getReceived().contains("The koth Hill has started."));

        TaskCapture.get().endKoth(TaskCapture.KothEndReason.FORCE_ENDED);
        assertEquals(FeatherBoardAPI.DEFAULT, FeatherBoardAPI.getScoreboard(steve));
        assertEquals(TaskCapture.KothEndReason.FORCE_ENDED, ((KothEndEvent) events.get(1)).getKothEndReason());
    }

    @Test
    void placeholdersShowTheRunningKoth() throws IOException {
        start("MVdWPlaceholderAPI");
        Player steve = server.join("Steve");
        String text = "{koth_world}|{koth_running_koth}|{koth_cappingplayer}|{koth_timeleft_formatted}|{koth_x}|{koth_z}";
        // With no koth running, names read none and coordinates 0.
        assertEquals("none|none|none|15 minutes|0|0", PlaceholderAPI.replacePlaceholders(steve, text));

        TaskCapture.get().startKoth(koth("Hill"));
        steve.teleport(new Location(world, 5, 65, 5));
        // Eleven seconds in Hill leave 50 of the 60 cap seconds; x and z read 10, the values of
        // Hill's second bound.
        seconds(11);
        assertEquals("world|Hill|Steve|50 seconds|10|10", PlaceholderAPI.replacePlaceholders(steve, text));
    }

    @Test
    void vanishedPlayersDoNotCapWithTheEssentialsHook() throws IOException {
        start("Essentials");
        TaskCapture.get().startKoth(koth("Hill"));
        Player ghost = inHill("Ghost");
        ((Essentials) server.getPluginManager().getPlugin("Essentials")).getUser(ghost).setVanished(true);
        // Two seconds after vanishing, Ghost is still not taken as capper.
        seconds(2);
        assertNull(TaskCapture.get().getCappingPlayer());

        // A visible player in the same spot caps within a second, so only the vanish state kept
        // Ghost out.
        inHill("Steve");
        seconds(1);
        assertEquals("Steve", TaskCapture.get().getCappingPlayerName());
    }

    @Test
    void kothWithoutBoundsEndsAsNotSetUp() throws IOException {
        start();
        Player steve = server.join("Steve");
        // Empty has no bounds in KOTHS, so it ends within a second with NOT_SET_UP and the
        // configuration message.
        TaskCapture.get().startKoth(koth("Empty"));
        seconds(1);
        assertFalse(TaskCapture.get().isKothRunning());
        assertTrue(steve.getReceived().contains("The koth is not correctly configured."));
        assertEquals(TaskCapture.KothEndReason.NOT_SET_UP, ((KothEndEvent) events.get(events.size() - 1)).getKothEndReason());
    }
}
