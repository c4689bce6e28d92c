/*
 * Drives the island value and staff commands end to end on one test server started for the whole
 * class. Commands go in either as chat from joined players or through the console sender, and each
 * test checks both the text sent back and the island state the command changed. A listener
 * registered at start collects every IslandPreResetEvent into a shared list. Several tests switch
 * global config flags (points, value blocks, striking) and set them back in finally blocks,
 * because the server and its config are shared by every test here. Islands are made through
 * SkyBlockCreateTest.create, so every test uses its own fresh player and island names.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tellabex.goliathskyblock.engine.ChatEngine;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.PointsConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.events.IslandPreResetEvent;
import net.tellabex.goliathskyblock.tasks.IslandTopUpdateTask;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The value and staff commands: /is (help), show, level, recalc, value, top (its page and recalculate), extravalue,
 * points, strike, spy, override; and the reset's pre-reset event.
 */
class SkyBlockCmdValueTest {
    /**
     * Shared by all tests: it is started once in start and shut down once in stop.
     */
    private static Server server;
    /**
     * Filled by the listener across the whole class run and never cleared by the listener itself,
     * so a test that counts events must clear it first.
     */
    private static final List<IslandPreResetEvent> preResets = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        // Registered against the plug-in instance, so the handler is tied to the plug-in like its
        // own listeners.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler public void onPreReset(IslandPreResetEvent event) { preResets.add(event); }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Runs one command as the console and returns only that command's replies, joined by newlines.
     * The sender's message buffer is cleared first, so output from earlier commands never reaches
     * the result. The command is given without the leading slash, unlike the chat the players
     * send.
     */
    private static String console(String command) {
        ConsoleCommandSender console = server.getConsoleSender();
        console.getMessages().clear();
        server.dispatchCommand(console, command);
        return String.join("\n", console.getMessages());
    }

    /** The level items the level menu draws as unlocked. */
    private static long unlockedLevels(Inventory inventory) {
        // Panes are told apart only by durability, so a slot counts as unlocked only when it is a
        // stained glass pane whose durability matches the configured unlocked item. Empty slots
        // are null and are skipped.
        short unlocked = InventoryConf.get().unlockedLevelItem.toItemStack().getDurability();
        return Arrays.stream(inventory.getContents()).filter(item -> item != null && item.getType() == Material.STAINED_GLASS_PANE && item.getDurability() == unlocked).count();
    }

    @Test
    void helpAndShow() {
        Player owner = SkyBlockTests.joinWithAll(server, "Shower");
        Island island = SkyBlockCreateTest.create(server, owner, "Showisle");
        island.setDescription("Sunny");

        // With no arguments /is answers with help, and finding two subcommand names is enough to
        // show the list was sent.
        String help = SkyBlockTests.run(owner, "/is");
        assertTrue(help.contains("invite") && help.contains("ban"), help);

        String show = SkyBlockTests.run(owner, "/is show");
        assertTrue(show.contains("Showisle") && show.contains("Sunny") && show.contains("Shower"), show);
        assertFalse(show.contains("ID:"), "only the console and override see the id");

        // the console names the island or a player; without one it is told there is none
        String fromConsole = console("is show Shower");
        // Unlike the player's reply above, the console's reply also carries the island id.
        assertTrue(fromConsole.contains("Showisle") && fromConsole.contains(island.getId()), fromConsole);
        // "who" gets the same no-target answer as show, because the console has no island of its
        // own to fall back on.
        assertTrue(console("is who").contains("did not specify an island"));

        // A player with no island must name one. Naming an existing island works, and an unknown
        // name is reported as not found.
        Player other = SkyBlockTests.joinWithAll(server, "Showloner");
        assertTrue(SkyBlockTests.run(other, "/is show").contains("did not specify an island"));
        assertTrue(SkyBlockTests.run(other, "/is show Showisle").contains("Sunny"));
        assertTrue(SkyBlockTests.run(other, "/is show Nosuchisle").contains("could not be found"));
    }

    @Test
    void levelOpensTheGivenIslandAndRecalcCounts() {
        Player owner = SkyBlockTests.joinWithAll(server, "Leveler");
        Island island = SkyBlockCreateTest.create(server, owner, "Levelisle");
        Player other = SkyBlockTests.joinWithAll(server, "Leveltwo");
        Island otherIsland = SkyBlockCreateTest.create(server, other, "Leveltwoisle");

        // The reply is captured at once. The completion message arrives only after the 100 ticks
        // that follow, which shows the recalculation runs later and not during the command.
        String said = SkyBlockTests.run(owner, "/is recalc");
        server.tick(100);
        assertTrue(said.contains("begun your island recalculation"), said);
        assertTrue(owner.getReceived().contains("recalculation has been complete"), owner.getReceived());
        assertNotNull(island.getIslandValue());
        // again at once: must wait
        assertTrue(SkyBlockTests.run(owner, "/is recalc").contains("equals"));

        // the level menu is of the island asked for
        otherIsland.addIfFocusedEntity(EntityType.SHEEP, 500);
        // The level is recalculated directly rather than through /is recalc, which avoids the wait
        // the owner just triggered. With the sheep entry added above, the other island reaches
        // level 1.
        otherIsland.recalculateLevel();
        assertEquals(1, otherIsland.getLevel());
        owner.chat("/is level Leveltwoisle");
        // The menu opened for the other island (level 1) shows two unlocked panes, while the
        // owner's own menu below shows one. That difference proves the argument picks which island
        // is drawn.
        assertEquals(2, unlockedLevels(owner.getOpenInventory().getTopInventory()));
        owner.closeInventory();
        owner.chat("/is level");
        assertEquals(1, unlockedLevels(owner.getOpenInventory().getTopInventory()));
        owner.closeInventory();

        // With value blocks off and points on, /is level answers in chat instead of opening the
        // menu. Both flags are global, so finally puts them back for the other tests.
        ValueBlocksConf.get().enabled = false;
        PointsConf.get().enabled = true;
        try {
            // Points are pinned at zero so the reply does not depend on points left over from
            // earlier steps.
            otherIsland.setPoints(0);
            assertTrue(SkyBlockTests.run(owner, "/is level Leveltwoisle").contains("Leveltwoisle island is level"));
            assertTrue(SkyBlockTests.run(owner, "/is level").contains("Your island is level"));
            assertTrue(SkyBlockTests.run(owner, "/is level Nosuchisle").contains("could not be found"));
        } finally {
            ValueBlocksConf.get().enabled = true;
            PointsConf.get().enabled = false;
        }

        // value: the block values menu
        owner.chat("/is worth");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("BLOCK VALUES"));
        owner.closeInventory();
        // A fresh player without an island is refused a recalculation.
        assertTrue(SkyBlockTests.run(SkyBlockTests.joinWithAll(server, "Levelloner"), "/is recalc").contains("must be in an island"));
    }

    @Test
    void extravalueFromTheConsoleAndPoints() {
        Player owner = SkyBlockTests.joinWithAll(server, "Valued");
        Island island = SkyBlockCreateTest.create(server, owner, "Valueisle");

        // give adds to the extra value and starts a recalculation, which the island's log records.
        assertTrue(console("is extravalue give Valueisle 500").contains("given"));
        assertEquals(500L, island.getExtraValue());
        assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.contains("has begun recalculating")), SkyBlockTests.logs(island).toString());
        // set replaces the value outright, and a player name is accepted in place of the island
        // name.
        console("is extravalue set Valued 300");
        assertEquals(300L, island.getExtraValue());
        // Taking 1000 from 300 leaves 0 and not -700, so the extra value never goes below zero.
        console("is extravalue take Valueisle 1000");
        assertEquals(0L, island.getExtraValue());
        // Ticks pass so that recalculations started by the changes above can run before the value
        // is viewed.
        server.tick(100);
        String view = console("is extravalue view Valueisle");
        assertTrue(view.contains("extra island value is"), view);
        // A non-numeric amount is refused, and the reply quotes the bad input.
        String bad = console("is extravalue give Valueisle many");
        assertTrue(bad.contains("many"), bad);
        assertTrue(console("is extravalue view Nosuchisle").contains("could not be found"));
        // the player needs the permission
        Player plain = SkyBlockTests.join(server, "Valueplain");
        plain.chat("/is extravalue give Valueisle 5");
        assertEquals(0L, island.getExtraValue());

        // points are off by default
        assertTrue(console("is points give Valueisle 5").contains("not currently enabled"));
        PointsConf.get().enabled = true;
        try {
            // Points are checked against their value before the change, so the test does not
            // depend on what the island starts with.
            long before = island.getPoints();
            console("is points give Valueisle 5");
            assertEquals(before + 5, island.getPoints());
            console("is points take Valueisle 2");
            assertEquals(before + 3, island.getPoints());
            // The trailing true also sets the total points to the same 40, as the second assertion
            // shows.
            console("is points set Valueisle 40 true");
            assertEquals(40, island.getPoints());
            assertEquals(40, island.getTotalPoints());
        } finally {
            PointsConf.get().enabled = false;
        }
    }

    @Test
    void strikeSpyAndOverride() {
        Player owner = SkyBlockTests.joinWithAll(server, "Striked");
        Island island = SkyBlockCreateTest.create(server, owner, "Strikeisle");

        // striking is off by default: nothing happens
        console("is strike Strikeisle Abuse");
        assertTrue(island.getIslandStrikes().isEmpty());
        // Striking is a global flag, so finally switches it off again. The reason spans two words
        // and is stored whole as one strike reason, which the reply echoes.
        Conf.get().islandStriking = true;
        try {
            assertTrue(console("is strike Strikeisle Dupe glitch").contains("Dupe glitch"));
            assertEquals(1, island.getIslandStrikes().size());
            assertEquals("Dupe glitch", island.getIslandStrikes().get(0).getStrikedFor());
        } finally {
            Conf.get().islandStriking = false;
        }

        // Without override the staff player is denied spy. Once override is on, spy is allowed and
        // flips the chat spy state on each call.
        Player staff = SkyBlockTests.joinWithAll(server, "Staff");
        assertTrue(SkyBlockTests.run(staff, "/is spy").contains("do not have access"));
        staff.chat("/is override");
        assertTrue(APlayer.get(staff).isOverriding());
        assertTrue(SkyBlockTests.run(staff, "/is spy").contains("toggled island chat spy"));
        assertTrue(APlayer.get(staff).isChatSpy());
        staff.chat("/is spy");
        assertFalse(APlayer.get(staff).isChatSpy());
        // "off" turns override off explicitly instead of toggling it.
        staff.chat("/is override off");
        assertFalse(APlayer.get(staff).isOverriding());
        assertNotNull(ChatEngine.get());
        // the console is no player
        assertFalse(console("is override").isEmpty());
    }

    @Test
    void topOpensThePageAskedForAndKeepsUnrankedValues() {
        Player owner = SkyBlockTests.joinWithAll(server, "Topper");
        Island island = SkyBlockCreateTest.create(server, owner, "Topisle");
        // The value is set so the test can check that opening the list leaves it alone. The
        // position is cleared so that opening the list must assign one.
        island.setIslandValue(1234L);
        island.setIslandTopPosition(null);

        owner.chat("/is top");
        Inventory top = owner.getOpenInventory().getTopInventory();
        assertTrue(top.getTitle().contains("TOP ISLANDS"));
        assertEquals(Long.valueOf(1234L), island.getIslandValue(), "opening the list keeps the island's value");
        assertNotNull(island.getIslandTopPosition());
        owner.closeInventory();

        // enough islands for two pages (27 entries a page)
        List<Island> extras = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Spaced one island distance apart along x, well away from the test islands, each with
            // a random owner. Their positions 2 to 31 follow the test island's position 1.
            Island extra = GridEngine.get().addIsland(10000 + i * Conf.get().islandDistance, 10000, java.util.UUID.randomUUID(), "Extra" + i);
            extra.setIslandTopPosition(i + 2);
            extras.add(extra);
        }
        island.setIslandTopPosition(1);
        owner.chat("/is top");
        String firstOfPageOne = owner.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName();
        owner.closeInventory();
        // "total 2" opens page two of the total list.
        owner.chat("/is top total 2");
        String firstOfPageTwo = owner.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName();
        assertTrue(firstOfPageOne.contains("#1 ") && firstOfPageOne.contains("Topisle"), firstOfPageOne);
        // At 27 entries a page, page two starts at position 28. That position belongs to i = 26
        // (26 + 2), so the first entry is Extra26.
        assertTrue(firstOfPageTwo.contains("#28 ") && firstOfPageTwo.contains("Extra26"), firstOfPageTwo);
        owner.closeInventory();
        // A non-numeric page is refused with a reply that quotes it.
        assertTrue(SkyBlockTests.run(owner, "/is top total x").contains("x"));
        // Detached so that later steps see only the islands this test made for itself.
        extras.forEach(Island::detach);

        // recalculation needs override and top.update
        assertTrue(SkyBlockTests.run(owner, "/is top recalculate").contains("do not have permission"));
        owner.chat("/is override on");
        // "recalc" is accepted as well as "recalculate".
        String said = SkyBlockTests.run(owner, "/is top recalc");
        assertTrue(said.contains("begun an island top recalculation"), said);
        // The task may already have finished when this is checked. Either it is still running or
        // the reply mentions the islands counted.
        assertTrue(IslandTopUpdateTask.get().isCurrentlyRecalculating() || said.contains("islands"));
        owner.chat("/is override off");
        // Waits up to 100 steps of 20 ticks for the recalculation to end, so it cannot spill into
        // other tests.
        for (int i = 0; i < 100 && IslandTopUpdateTask.get().isCurrentlyRecalculating(); i++) server.tick(20);
        assertFalse(IslandTopUpdateTask.get().isCurrentlyRecalculating());

        // the console is no player
        assertFalse(console("is top").contains("TOP"));
    }

    @Test
    void aResetFiresThePreResetEvent() {
        Player owner = SkyBlockTests.joinWithAll(server, "Resetter");
        Island island = SkyBlockCreateTest.create(server, owner, "Resetisle");
        // Cleared so that only the event from this reset is counted.
        preResets.clear();
        // Generating an island for a player who already has one acts as a reset. It fires the
        // pre-reset event, which names the island being replaced and the player.
        GridEngine.get().generateIsland(owner);
        // Ticks let any scheduled part of the reset run before the events are counted.
        server.tick(10);
        assertEquals(1, preResets.size());
        assertEquals(island, preResets.get(0).getIsland());
        assertEquals(owner.getUniqueId(), preResets.get(0).getPlayerUUID());
    }
}
