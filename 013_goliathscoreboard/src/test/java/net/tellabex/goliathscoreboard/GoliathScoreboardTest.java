package net.tellabex.goliathscoreboard;

import static net.tellabex.goliathscoreboard.Boards.lines;
import static net.tellabex.goliathscoreboard.Boards.title;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.tellabex.goliathscoreboard.engine.ScoreboardCheckAssignmentEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardEventAssignmentEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardSelectorEngine;
import net.tellabex.goliathscoreboard.entity.SPlayer;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.task.ScoreboardRefreshTask;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One server for the class (the engines keep their handlers for the plug-in's life); each test has its own player.
 * Players online before the enable get their board from onEnablePost.
 */
class GoliathScoreboardTest {
    private static Server server;
    private static String level = "7";

    @BeforeAll
    static void start() throws Exception {
        Boards.deleteTree(new File("mstore"));
        Boards.writeConf("vip-board", "{\"mainScoreboard\": false, \"secondsActive\": 0, \"secondsBetweenCheckUpdate\": 1,"
                + " \"checkAssignment\": \"net.tellabex.goliathscoreboard.Boards$TestCheck\", \"methodLabel\": \"isVip\", \"checkReturn\": true,"
                + " \"scoreboardTitle\": \"&6VIP\", \"scoreboardLines\": [\"&eWelcome back\"]}");
        // islandless-board's check (014's SkyBlockAPI) stored with a class that is not there, so the main board shows
        Boards.writeConf("islandless-board", "{\"mainScoreboard\": false, \"secondsActive\": 0, \"secondsBetweenCheckUpdate\": 3,"
                + " \"checkAssignment\": \"net.tellabex.goliathskyblock.api.NoSuchAPI\", \"methodLabel\": \"hasIsland\", \"checkReturn\": false,"
                + " \"scoreboardTitle\": \"&3&lSTONEHAVEN\", \"scoreboardLines\": [\"&7Create an island\"]}");
        Boards.writeConf("broken-event-board", "{\"mainScoreboard\": false, \"secondsActive\": 5,"
                + " \"eventAssignment\": \"org.bukkit.event.player.NoSuchEvent\", \"playerMethod\": \"getPlayer\", \"scoreboardTitle\": \"x\", \"scoreboardLines\": []}");
        new PlaceholderExpansion() {
            @Override public String getIdentifier() { return "skyblock"; }
            @Override public String getAuthor() { return "test"; }
            @Override public String getVersion() { return "1"; }
            @Override public String onPlaceholderRequest(Player player, String params) {
                if (params.equals("name_allcaps")) return player.getName().toUpperCase() + "'S ISLE";
                if (params.equals("level")) return level;
                return null;
            }
        }.register();

        server = Server.start(new File("."), "GoliathScoreboard", "PlaceholderAPI");
        GoliathScoreboard plugin = GoliathScoreboard.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        for (String name : new String[] { "Steve", "Alex", "Vip", "Quitter", "Grower" }) server.join(name);
        Boards.VIPS.add("Vip");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.tick();
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /** Lets one refresh period pass, as the server would (its time and its ticks), then runs the async send. */
    private static void refresh() throws InterruptedException {
        long delayMillis = ScoreboardRefreshTask.get().getDelayMillis();
        Thread.sleep(delayMillis + 50);
        server.tick((int) (delayMillis / 50) + 1);
    }

    @Test
    void mainBoardRenderedWithPlaceholders() {
        Player steve = server.getPlayerExact("Steve");
        assertEquals("STONEHAVEN", title(steve));
        List<String> lines = lines(steve);
        assertEquals(15, lines.size(), lines.toString());
        assertEquals("", lines.get(0));
        assertEquals("STEVE'S ISLE", lines.get(1));
        assertEquals("» Level: " + level, lines.get(4));
        assertEquals("SERVER", lines.get(11));
        // a line over 16 characters is split into team prefix, entry and suffix and shows whole
        assertEquals("» Online Members: %skyblock_memberformat%".substring(0, 32 - 6), lines.get(2).substring(0, 26));
    }

    @Test
    void refreshUpdatesPlaceholdersAndKeepsCheckBoard() throws InterruptedException {
        Player alex = server.getPlayerExact("Alex");
        Player vip = server.getPlayerExact("Vip");
        assertEquals("VIP", title(vip));
        assertEquals(List.of("Welcome back"), lines(vip));
        assertTrue(ScoreboardRefreshTask.get().getDelayMillis() > 1000L, "longer than the check interval");

        level = "8";
        refresh();
        assertEquals("» Level: 8", lines(alex).get(4));
        assertEquals(List.of("Welcome back"), lines(vip), "the check board does not give way between checks");
        refresh();
        assertEquals(List.of("Welcome back"), lines(vip));
        level = "7";
    }

    @Test
    void checkBoardShowsWhileTheCheckHolds() throws InterruptedException {
        Player vip = server.getPlayerExact("Vip");
        assertNotNull(ScoreboardCheckAssignmentEngine.get().getHandler("vip-board"));
        assertEquals("VIP", title(vip));
        Boards.VIPS.remove("Vip");
        try {
            refresh();
            // the lines change to the main board's (the engine sends a title only when it first shows a board)
            assertEquals(15, lines(vip).size());
            assertEquals("VIP'S ISLE", lines(vip).get(1));
        } finally {
            Boards.VIPS.add("Vip");
        }
        refresh();
        assertEquals(List.of("Welcome back"), lines(vip), "old lines were removed");
    }

    @Test
    void missingCheckClassLeavesTheBoardUnassigned() {
        // islandless-board's check class is not there (stored so above): no handler, the main board shows
        assertNull(ScoreboardCheckAssignmentEngine.get().getHandler("islandless-board"));
        assertEquals("STONEHAVEN", title(server.getPlayerExact("Steve")));
        assertEquals(15, lines(server.getPlayerExact("Steve")).size());
    }

    @Test
    void eventBoardShowsOnJoin() {
        Player newbie = server.join("Newbie");
        server.tick();
        assertEquals("STONEHAVEN", title(newbie));
        assertEquals(List.of("", "Loading player data..", ""), lines(newbie));
    }

    @Test
    void eventBoardOfAnUnknownEventIsNotRegistered() {
        assertNull(ScoreboardEventAssignmentEngine.get().getHandler("org.bukkit.event.player.NoSuchEvent"));
        assertNotNull(ScoreboardConf.get("broken-event-board"));
    }

    @Test
    void timedBoardGivesWayToMainBoard() throws InterruptedException {
        Player late = server.join("Late");
        server.tick();
        assertEquals("Loading player data..", lines(late).get(1));
        refresh();
        assertEquals("Loading player data..", lines(late).get(1), "the join board holds its 5 seconds");
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() <= until) Thread.sleep(100);
        refresh();
        assertEquals(15, lines(late).size());
        assertEquals("LATE'S ISLE", lines(late).get(1));
    }

    @Test
    void longBoardIsCutAtSixteenLines() {
        Player steve = server.getPlayerExact("Steve");
        ScoreboardConf main = ScoreboardConf.get("main-board");
        ScoreboardConf longBoard = new ScoreboardConf(false, 0, "&aLong", new java.util.ArrayList<>(), null, null, null, null, null, null);
        for (int n = 1; n <= 20; n++) longBoard.getScoreboardLines().add("line " + n);
        ScoreboardSelectorEngine.get().sendScoreboard(steve, false, longBoard);
        server.tick();
        List<String> lines = lines(steve);
        assertEquals(16, lines.size());
        assertEquals("line 1", lines.get(0));
        assertEquals("line 16", lines.get(15));
        ScoreboardSelectorEngine.get().sendScoreboard(steve, false, main);
        server.tick();
        assertEquals(15, lines(steve).size());
    }

    @Test
    void changedLinesKeepTheClientsTeamsInStep() {
        Player grower = server.getPlayerExact("Grower");
        ScoreboardConf before = new ScoreboardConf(false, 0, "&aGrow", new java.util.ArrayList<>(List.of("0123456789abcdef", "short")), null, null, null, null, null, null);
        ScoreboardConf after = new ScoreboardConf(false, 0, "&aGrow", new java.util.ArrayList<>(List.of("0123456789abcdefXYZ", "other")), null, null, null, null, null, null);
        ScoreboardSelectorEngine.get().sendScoreboard(grower, false, before);
        server.tick();
        ScoreboardSelectorEngine.get().sendScoreboard(grower, false, after);
        server.tick();
        // a line that grows past 16 characters gets its suffix; a short line has no team to remove
        assertEquals(List.of("0123456789abcdefXYZ", "other"), lines(grower));
        ScoreboardSelectorEngine.get().sendScoreboard(grower, false, before);
        server.tick();
        assertEquals(List.of("0123456789abcdef", "short"), lines(grower));
        server.quit(grower);
        assertTrue(grower.getClientScoreboard().getWarnings().isEmpty(), grower.getClientScoreboard().getWarnings().toString());
    }

    @Test
    void toggleHidesAndShowsTheBoard() throws Exception {
        Player toggler = server.join("Toggler");
        server.tick();
        toggler.chat("/scoreboardtoggle");
        assertNull(title(toggler));
        assertTrue(lines(toggler).isEmpty());
        assertTrue(SPlayer.get(toggler).isDisableScoreboard());
        String stored = new String(Files.readAllBytes(new File("mstore/goliathscoreboard_players/" + toggler.getUniqueId() + ".json").toPath()), StandardCharsets.UTF_8);
        assertTrue(stored.contains("\"disableScoreboard\": true"), stored);
        refresh();
        assertNull(title(toggler), "the refresh leaves a disabled board off");

        toggler.chat("/scoreboardtoggle");
        server.tick();
        assertFalse(SPlayer.get(toggler).isDisableScoreboard());
        assertEquals("STONEHAVEN", title(toggler));
        assertEquals(15, lines(toggler).size());
    }

    @Test
    void toggleIsForPlayersOnly() {
        server.dispatchCommand(server.getConsoleSender(), "scoreboardtoggle");
        assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("can only be used by ingame players"),
                server.getConsoleSender().getMessages().toString());
    }

    @Test
    void quitRemovesTheBoard() {
        Player quitter = server.getPlayerExact("Quitter");
        assertEquals("STONEHAVEN", title(quitter));
        server.quit(quitter);
        assertNull(title(quitter));
        assertTrue(lines(quitter).isEmpty());
        assertFalse(SPlayer.get(quitter).isScoreboardShowing());
    }
}
