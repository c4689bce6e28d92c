/*
 * Drives the island home commands through chat on a test server and checks where the player ends
 * up. A listener registered once for the whole class records every IslandPreTeleportEvent in the
 * shared teleports list. It also cancels the event whenever cancelTeleports is set, so a test can
 * inspect or block a teleport before it happens. Each test joins its own player and creates its
 * own island. Ticking the server after a command lets any deferred work run before the assertions.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandPreTeleportEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * /is go teleports to the island home (after IslandPreTeleportEvent, which may cancel it); /is sethome moves
 * the home, only from inside the island.
 */
class SkyBlockHomeTest {
    private static Server server;
    /**
     * Static, so all tests share it; a test clears it itself before the command whose events it
     * counts.
     */
    private static final List<IslandPreTeleportEvent> teleports = new ArrayList<>();
    /**
     * Read by the listener at every event. A test that sets it must reset it, or every later
     * teleport in the class is cancelled.
     */
    private static boolean cancelTeleports = false;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        // Registered before any test, so every /is go in the class passes through it and is both
        // recorded and subject to the cancel flag.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onTeleport(IslandPreTeleportEvent event) {
                teleports.add(event);
                event.setCancelled(cancelTeleports);
            }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void goTeleportsHomeAndSethomeMovesIt() {
        Player steve = SkyBlockTests.join(server, "Steve");
        Island island = SkyBlockCreateTest.create(server, steve, "Homeisle");
        Location home = island.getIslandHome();

        // away, then home again
        steve.teleport(new Location(GoliathSkyBlock.getIslandWorld(), 5000, 100, 5000));
        // Anything recorded earlier would be counted by the size check below, so only this
        // command's events remain.
        teleports.clear();
        steve.chat("/is go");
        // Two ticks give any work the command defers time to run before the location is read.
        server.tick(2);
        assertEquals(1, teleports.size());
        assertEquals(IslandPreTeleportEvent.Reason.HOME, teleports.get(0).getReason());
        assertEquals(island, teleports.get(0).getIsland());
        // Compared by block, so offsets within a block do not fail the check.
        assertEquals(home.getBlock(), steve.getLocation().getBlock());
        assertTrue(steve.getReceived().contains("Teleporting you to"), steve.getReceived());

        // a new home on the island, one block on
        Location center = island.getCenter();
        // A grass block at (1, -8, 2) from the center lies under the new home at y -7, so the
        // player stands on a solid block; the .5 offsets put the player mid-block.
        center.clone().add(1, -8, 2).getBlock().setType(Material.GRASS);
        Location newHome = center.clone().add(1.5, -7, 2.5);
        steve.teleport(newHome);
        steve.chat("/is sethome");
        // No tick is needed: the home has already moved when chat returns.
        assertEquals(newHome.getBlock(), island.getIslandHome().getBlock());

        steve.teleport(new Location(GoliathSkyBlock.getIslandWorld(), 5000, 100, 5000));
        // /is home reaches the newly set home just as /is go reached the first one.
        steve.chat("/is home");
        server.tick(2);
        assertEquals(newHome.getBlock(), steve.getLocation().getBlock());

        // outside the island the home stays where it is
        steve.teleport(new Location(GoliathSkyBlock.getIslandWorld(), 5000, 113, 5000));
        steve.getReceived();
        steve.chat("/is sethome");
        assertEquals(newHome.getBlock(), island.getIslandHome().getBlock());
        // Some reply must be sent, though its text is not pinned.
        assertFalse(steve.getReceived().isEmpty());
    }

    @Test
    void aCancelledTeleportLeavesThePlayerWhereTheyAre() {
        Player alex = SkyBlockTests.join(server, "Alex");
        SkyBlockCreateTest.create(server, alex, "Alexisle");
        Location away = new Location(GoliathSkyBlock.getIslandWorld(), -5000, 100, -5000);
        alex.teleport(away);
        // Reset in finally so that an exception from the command cannot leave the shared listener
        // cancelling teleports in later tests.
        cancelTeleports = true;
        try {
            alex.chat("/is go");
            server.tick(2);
        } finally {
            cancelTeleports = false;
        }
        // With the event cancelled, the player stays in the block they were moved to beforehand.
        assertEquals(away.getBlock(), alex.getLocation().getBlock());
    }

    @Test
    void goWithoutAnIslandIsRefused() {
        Player bob = SkyBlockTests.join(server, "Bob");
        Location at = bob.getLocation();
        bob.chat("/is go");
        server.tick(2);
        // A player with no island gets a reply and stays where they joined.
        assertFalse(bob.getReceived().isEmpty());
        assertEquals(at.getBlock(), bob.getLocation().getBlock());
    }

    @Test
    void goToSomeoneElsesIslandNeedsItsHomePermission() {
        Player owner = SkyBlockTests.join(server, "Owner");
        SkyBlockCreateTest.create(server, owner, "Privateisle");
        Player visitor = SkyBlockTests.join(server, "Visitor");
        Location at = visitor.getLocation();
        // The visitor names the owner's island and holds no home permission on it, so they are not
        // moved and get a reply.
        visitor.chat("/is go Privateisle");
        server.tick(2);
        assertEquals(at.getBlock(), visitor.getLocation().getBlock());
        assertFalse(visitor.getReceived().isEmpty());
    }
}
