/*
 * Runs four ordered tests on one server that starts with an empty store. First the enable sends a
 * board to a player already online, and then the default board files are written with their stored
 * settings. Next, a board file edited on disk is reloaded and a new join handler replaces the old
 * one. Last, disabling the plug-in clears the sidebar. The order matters because later tests rely
 * on the state earlier ones leave, and the disable must come last.
 */
package net.tellabex.goliathscoreboard;

import static net.tellabex.goliathscoreboard.Boards.lines;
import static net.tellabex.goliathscoreboard.Boards.title;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.tellabex.goliathscoreboard.engine.ScoreboardEventAssignmentEngine;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.object.EventAssignmentHandler;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Default boards, a stored board edited from outside, and the enable and disable sweeps, on one server in turn.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GoliathScoreboardLifecycleTest {
    private static Server server;
    private static GoliathScoreboard plugin;
    private static Player early;

    @BeforeAll
    static void start() throws Exception {
        // An empty store makes the plug-in write its default boards, which the second test reads
        // back.
        Boards.deleteTree(new File("mstore"));
        server = Server.start(new File("."), "GoliathScoreboard");
        plugin = GoliathScoreboard.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        // A player who joins while the plug-in is disabled gets no sidebar.
        assertNull(title(server.join("Refused")), "nothing runs behind the refused check");
        // Joins before the enable, so any board this player has must come from onEnablePost rather
        // than from a join hook.
        early = server.join("Early");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.tick();
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    @Order(1)
    void enableSendsBoardsToOnlinePlayers() {
        assertEquals("STONEHAVEN", title(early));
        // without PlaceholderAPI the placeholders stay as they are
        assertEquals("%skyblock_name_allcaps%", lines(early).get(1));
    }

    @Test
    @Order(2)
    void defaultBoardsAreCreated() throws Exception {
        // Each default board is stored as its own file, named by its id.
        for (String id : new String[] { "main-board", "islandless-board", "join-server" }) assertTrue(Boards.confFile(id).isFile(), id);
        assertTrue(ScoreboardConf.get("main-board").isMainScoreboard());
        assertEquals(5, ScoreboardConf.get("islandless-board").getSecondsActive());
        assertEquals(3, ScoreboardConf.get("islandless-board").getSecondsBetweenCheckUpdate());
        assertEquals(5, ScoreboardConf.get("join-server").getSecondsActive());
        // An unknown id gives null rather than a default board.
        assertNull(ScoreboardConf.get("no-such-board"));
    }

    @Test
    @Order(3)
    void storedEditIsPickedUpWithItsHandler() throws Exception {
        // Event handlers are looked up by the event's class name, and the join-server board
        // registers under PlayerJoinEvent.
        EventAssignmentHandler before = ScoreboardEventAssignmentEngine.get().getHandler("org.bukkit.event.player.PlayerJoinEvent");
        assertNotNull(before);
        String json = new String(Files.readAllBytes(Boards.confFile("join-server").toPath()), StandardCharsets.UTF_8);
        // Replaces one row's text in the stored JSON and writes it back, as an outside edit of the
        // file.
        Boards.writeConf("join-server", json.replace("Loading player data..", "Hello there"));
        // Twenty ticks give the store time to notice the changed file and load it again.
        server.tick(20);
        // The stored row keeps its colour code, and only Boards.lines strips codes from the
        // rendered sidebar.
        assertEquals("&bHello there", ScoreboardConf.get("join-server").getScoreboardLines().get(1));
        EventAssignmentHandler after = ScoreboardEventAssignmentEngine.get().getHandler("org.bukkit.event.player.PlayerJoinEvent");
        assertNotNull(after, "the edited board keeps its join hook");
        // The reload builds a new handler object and disconnects the old one instead of leaving
        // both hooked.
        assertNotSame(before, after);
        assertFalse(before.isConnected());

        Player joiner = server.join("Joiner");
        server.tick();
        // A player joining after the edit sees the new text between two blank rows.
        assertEquals(List.of("", "Hello there", ""), lines(joiner));
    }

    @Test
    @Order(4)
    void disableRemovesBoards() {
        // Disabling through the plugin manager runs the plug-in's disable sweep for players who
        // are still online.
        server.getPluginManager().disablePlugin(plugin);
        assertNull(title(early));
        assertTrue(lines(early).isEmpty());
        // Checks that the sidebar objective is gone too, not just its rows.
        assertTrue(early.getClientScoreboard().getSidebarObjective() == null);
    }
}
