/*
 * Starts a server with Vault, GoliathSkyBlock and GoliathScoreboard from empty store and plugin
 * folders, and enables SkyBlock by hand first. One player creates an island, a second joins
 * without one, and only then is the scoreboard plug-in enabled, so its enable sends boards to
 * both. The single test checks the islandless handler's answer for each player and the board each
 * one sees. It then checks that after the second player creates an island the main board replaces
 * the islandless one within a few refresh periods.
 */
package net.tellabex.goliathscoreboard;

import static net.tellabex.goliathscoreboard.Boards.lines;
import static net.tellabex.goliathscoreboard.Boards.title;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.tellabex.goliathscoreboard.engine.ScoreboardCheckAssignmentEngine;
import net.tellabex.goliathscoreboard.object.CheckAssignmentHandler;
import net.tellabex.goliathscoreboard.task.ScoreboardRefreshTask;
import net.tellabex.goliathskyblock.GoliathSkyBlock;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The default islandless board with GoliathSkyBlock there: its check, SkyBlockAPI.hasIsland reached by reflection,
 * shows it to players without an island, and the main board once they have one. Both plug-ins start behind their
 * licence checks.
 */
class GoliathScoreboardIslandlessTest {
    private static Server server;
    private static Player loner;
    private static Player owner;

    /**
     * Every player joined here gets these nodes, so "/is create" is allowed.
     */
    private static final String[] CREATE_NODES = {"goliathskyblock.basecommand", "goliathskyblock.create"};

    @BeforeAll
    static void start() throws Exception {
        Boards.deleteTree(new File("mstore"));
        Boards.deleteTree(new File("plugins"));
        server = Server.start(new File("."), "Vault", "GoliathSkyBlock", "GoliathScoreboard");
        GoliathSkyBlock skyBlock = GoliathSkyBlock.get();
        GoliathScoreboard scoreboard = GoliathScoreboard.get();
        // Both plug-ins start disabled, and the steps below run their enable phases one by one.
        assertFalse(skyBlock.isEnabled(), "the licence check refuses");
        assertFalse(scoreboard.isEnabled(), "the licence check refuses");
        // SkyBlock is enabled before anyone joins, so island creation works and its API can answer
        // once the scoreboard looks up the check.
        skyBlock.markEnabled();
        skyBlock.onEnableInner();
        skyBlock.onEnablePost();
        server.tick(2);

        owner = join("Islander");
        // The island exists before the scoreboard enables, so the handler's first answer for this
        // player already takes it into account.
        owner.chat("/is create Boardisle");
        // Ten ticks give the island creation time to finish before the next player joins.
        server.tick(10);
        loner = join("Islandless");

        // Enabled last, so onEnablePost finds both players online and sends each of them a board.
        scoreboard.markEnabled();
        scoreboard.onEnableInner();
        scoreboard.onEnablePost();
        server.tick();
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static Player join(String name) {
        Player player = server.join(name);
        for (String node : CREATE_NODES) player.setPermission(node, true);
        return player;
    }

    /** Lets one refresh period pass, as the server would (its time and its ticks). */
    private static void refresh() throws InterruptedException {
        // The wait follows getDelayMillis, so a check board's interval has passed. The sleep
        // covers the clock, and the ticks run scheduled work. Example: a 4000 ms delay sleeps 4050
        // ms and then runs 4000 / 50 + 1 = 81 ticks.
        long delayMillis = ScoreboardRefreshTask.get().getDelayMillis();
        Thread.sleep(delayMillis + 50);
        server.tick((int) (delayMillis / 50) + 1);
    }

    @Test
    void theIslandlessBoardFollowsSkyBlock() throws InterruptedException {
        CheckAssignmentHandler handler = ScoreboardCheckAssignmentEngine.get().getHandler("islandless-board");
        // The handler is registered under the board id "islandless-board".
        assertNotNull(handler, "SkyBlockAPI is found by its name");
        assertTrue(handler.isConnected());
        // The handler answers per player: true for the one without an island and false for the
        // owner.
        assertTrue(handler.isDisplayScoreboard(loner));
        assertFalse(handler.isDisplayScoreboard(owner));

        // shown at the enable: the islandless board to the player without an island, the main board to the other
        assertEquals("STONEHAVEN", title(loner));
        // The islandless board's text, read from its second row.
        assertEquals("Create an island by using", lines(loner).get(1));
        assertEquals(15, lines(owner).size());
        // Without PlaceholderAPI on this server the placeholder reaches the client unchanged.
        assertEquals("%skyblock_name_allcaps%", lines(owner).get(1));

        // once the player has an island (and the board's 5 seconds are over) the main board shows
        loner.chat("/is create Latecomer");
        // Ten ticks let the second island creation finish before the handler is asked again.
        server.tick(10);
        assertFalse(handler.isDisplayScoreboard(loner));
        // Waits at most four refresh periods and stops as soon as the main board's 15 rows appear,
        // so the test does not hang on the islandless board's 5 seconds.
        for (int i = 0; i < 4 && lines(loner).size() != 15; i++) refresh();
        assertEquals(15, lines(loner).size(), lines(loner).toString());
        // The owner's main board is left as it was.
        assertEquals(15, lines(owner).size());
    }
}
