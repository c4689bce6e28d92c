/*
 * Drives the plugin's commands on a started test server. Each test joins players, sends commands
 * as chat or from the console, and checks the text, sounds and events that result. Before each
 * test the plugins folder is emptied so the default config applies. The static staff-chat set is
 * cleared as well, since it would otherwise carry over from earlier tests. Refusals are checked
 * before the permission is granted, so both paths of each command run.
 */
package me.brinetix.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.brinetix.core.commands.StaffChat;
import me.brinetix.core.listeners.PlayerDonationEvent;

import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The commands, with their error paths.
 */
class CommandsTest {
    private Server server;

    /**
     * Both resets must come before Server.start: the plugin reads its folder when it enables, and
     * the set lives outside the server.
     */
    @BeforeEach
    void start() throws Exception {
        PlaytimeTest.clean();
        StaffChat.staffchat.clear();
        server = Server.start(new File("."), "TropicalCore");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    @Test
    void ggwaveStartsAndEnds() {
        Player steve = server.join("Steve");
        steve.chat("/ggwave start");
        // The second argument prints everything received if the check fails.
        assertTrue(steve.getReceived().contains("You do not have permission."), steve.getReceived());
        steve.setPermission("core.admin", true);
        steve.chat("/ggwave");
        assertTrue(steve.getReceived().contains("Usage: /ggwave start"), steve.getReceived());
        steve.chat("/ggwave start");
        assertTrue(steve.getReceived().contains("A GG wave has started!"));
        // The wave's end is a wall-clock time in milliseconds, so right after start it must lie in
        // the future.
        assertTrue(Core.getInstance().getTimeLeft() > System.currentTimeMillis());
        // A wave lasts thirty seconds, which is 600 ticks at twenty per second. At tick 599 it has
        // not ended, and the next tick ends it.
        server.tick(20 * 30 - 1);
        assertFalse(steve.getReceived().contains("The GG wave has ended."));
        server.tick(1);
        assertTrue(steve.getReceived().contains("The GG wave has ended."));
    }

    @Test
    void staffchatToggles() {
        Player steve = server.join("Steve");
        steve.chat("/staffchat");
        assertTrue(steve.getReceived().contains("You do not have permission."));
        steve.setPermission("staffchat.use", true);
        steve.chat("/staffchat");
        assertTrue(steve.getReceived().contains("Staff chat enabled."));
        assertTrue(StaffChat.staffchat.contains("Steve"));
        steve.chat("/staffchat");
        assertTrue(steve.getReceived().contains("Staff chat disabled."));
        assertFalse(StaffChat.staffchat.contains("Steve"));
        // Console dispatch takes no leading slash, and its replies are kept in the console
        // sender's own message list.
        server.dispatchCommand(server.getConsoleSender(), "staffchat");
        assertTrue(server.getConsoleSender().getMessages().contains("Console can not execute this command!"));
    }

    @Test
    void linksNeedTheirPermission() {
        Player steve = server.join("Steve");
        // Each link command needs its own links.<name> permission; the three replies then arrive
        // in command order, one per line.
        for (String link : new String[] {"discord", "store", "apply"}) steve.setPermission("links." + link, true);
        steve.chat("/discord");
        steve.chat("/store");
        steve.chat("/apply");
        assertTrue(steve.getReceived().contains("Discord: https://discord.example.com\nStore: https://store.example.com\nApply: https://apply.example.com"), steve.getReceived());
        Player alex = server.join("Alex");
        alex.chat("/discord");
        // With the join notice removed, a player without permission must have received the refusal
        // and nothing else.
        assertEquals("You do not have permission.\n", alex.getReceived().replace("Alex joined the game\n", ""));
    }

    @Test
    void corereloadReadsTheFileAgain() throws Exception {
        Player steve = server.join("Steve");
        steve.chat("/corereload");
        assertTrue(steve.getReceived().contains("You do not have permission."));
        File file = new File("plugins/TropicalCore/config.yml");
        // Only the file on disk gets the new text, so seeing it in the reply proves the reload
        // read the file again instead of reusing the config loaded at start.
        Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("Config reloaded.", "Reloaded again."), StandardCharsets.UTF_8);
        steve.setPermission("core.reload", true);
        steve.chat("/corereload");
        assertTrue(steve.getReceived().contains("Reloaded again."), steve.getReceived());
    }

    @Test
    void broadcastWithPrefixAndSound() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        steve.chat("/broadcast hi");
        assertTrue(steve.getReceived().contains("You do not have permission."));
        steve.setPermission("broadcast.use", true);
        steve.chat("/broadcast");
        assertTrue(steve.getReceived().contains("Usage: /broadcast <message>"));
        steve.chat("/broadcast hello all");
        // The other player receives the message with the prefix, framed by lines holding a single
        // space.
        assertTrue(alex.getReceived().contains(" \n[Broadcast] hello all \n \n"), alex.getReceived());
        // Exactly one level-up sound, so the broadcast plays once per recipient.
        assertEquals(Collections.singletonList(Sound.ENTITY_PLAYER_LEVELUP), alex.getSounds());
        // The console can broadcast as well, with the same prefix.
        server.dispatchCommand(server.getConsoleSender(), "broadcast from console");
        assertTrue(alex.getReceived().contains("[Broadcast] from console"));
    }

    @Test
    void pingOfSelfAndOthers() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        // setPing fixes each player's ping, so the %ping% values in the replies are known.
        steve.setPing(42);
        alex.setPing(7);
        steve.chat("/ping");
        steve.chat("/ping Alex");
        steve.chat("/ping Nobody");
        // Own ping, the other player's ping and the not-found reply arrive in that order, one per
        // line.
        assertTrue(steve.getReceived().contains("Your ping: 42ms\nAlex's ping: 7ms\nPlayer Nobody is not online."), steve.getReceived());
        server.dispatchCommand(server.getConsoleSender(), "ping");
        assertTrue(server.getConsoleSender().getMessages().contains("Console can not execute this command!"));
    }

    /**
     * Records the player's name on each donation event, so the test can count how often the event
     * fires.
     */
    public static class DonationCounter implements Listener {
        final List<String> donors = new ArrayList<>();

        @EventHandler
        public void on(PlayerDonationEvent e) { donors.add(e.getPlayer().getName()); }
    }

    @Test
    void donationBroadcastsFiresOnceAndPlaysOnce() {
        Player steve = server.join("Steve");
        DonationCounter counter = new DonationCounter();
        // Registered under the plugin instance, so it receives events just as the plugin's own
        // listeners do.
        server.getPluginManager().registerEvents(counter, Core.getInstance());
        server.dispatchCommand(server.getConsoleSender(), "donation Steve");
        assertTrue(steve.getReceived().contains("Steve has donated to the server!\nThank you Steve!"), steve.getReceived());
        // One console donation fires the event exactly once and plays the pling once to the online
        // player.
        assertEquals(Collections.singletonList("Steve"), counter.donors);
        assertEquals(Collections.singletonList(Sound.BLOCK_NOTE_BLOCK_PLING), steve.getSounds());
        Player alex = server.join("Alex");
        alex.chat("/donation Steve");
        assertTrue(alex.getReceived().contains("You do not have permission."));
        alex.setPermission("core.admin", true);
        alex.chat("/donation");
        alex.chat("/donation Nobody");
        // A missing name and a name with no online player both get the usage line.
        assertTrue(alex.getReceived().endsWith("Usage: /donation <player>\nUsage: /donation <player>\n"), alex.getReceived());
        alex.chat("/donation Steve");
        // The admin's donation adds a second event to the console's first.
        assertEquals(2, counter.donors.size());
    }
}
