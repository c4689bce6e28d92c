package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A portal item placed on one's island builds the sell portal (frame, ender portal floor, hologram); refused
 * off an island, on another's island, with blocks in the way and at the island's limit.
 */
class SellPortalPlaceTest {
    private static Server server;
    private static Player steve;
    private static Island island;

    @BeforeAll
    static void start() {
        server = SellPortalTests.start(false);
        steve = server.join("Steve");
        island = SellPortalTests.island(server, steve, "Stonehaven");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void placingAPortalItemBuildsTheSellPortal() {
        Location center = SellPortalTests.over(island, 20, 20);
        SellPortalTests.place(server, steve, "3x3", center);

        ActivePortalWrapper portal = SellPortalTests.portal(island, center);
        assertNotNull(portal, steve.getReceived());
        assertEquals("3x3", portal.getId());
        assertEquals(Material.ENDER_PORTAL, center.getBlock().getType());
        EnumSet<Material> walls = EnumSet.of(Material.SOUL_SAND, Material.NETHER_BRICK);
        assertTrue(walls.contains(center.clone().add(1, 0, 0).getBlock().getType()));
        assertEquals(Material.IRON_FENCE, center.clone().add(0, 1, -1).getBlock().getType());
        assertEquals(Material.AIR, center.clone().add(1, 0, 1).getBlock().getType(), "corners are air");
        // one item used, kept in the store
        assertEquals(-1, steve.getInventory().first(Material.ENDER_PORTAL_FRAME));
        assertTrue(new java.io.File("mstore/unitysellportals_islands/" + island.getId() + ".json").isFile());

        // the hologram over it: tier, money and multiplier
        assertTrue(portal.isLoaded());
        Hologram hologram = HologramsAPI.getHolograms(UnitySellPortals.get()).stream()
                .filter(h -> h.getLocation().getBlockX() == center.getBlockX() && h.getLocation().getBlockZ() == center.getBlockZ())
                .findFirst().orElseThrow();
        assertEquals(center.getY() + 5, hologram.getLocation().getY());
        assertEquals("§fTier: §3§l3x3", ((TextLine) hologram.getLine(1)).getText());
        assertEquals("§fMultiplier: §a1.0x", ((TextLine) hologram.getLine(3)).getText());
    }

    @Test
    void notOffAnIslandNorOnAnothersIsland() {
        Location off = new Location(server.getWorld("world"), 5, 80, 5);
        SellPortalTests.place(server, steve, "3x3", off);
        assertTrue(steve.getReceived().contains("You cannot place portals at this location."), steve.getReceived());
        assertEquals(Material.AIR, off.getBlock().getType());
        assertEquals(Material.ENDER_PORTAL_FRAME, steve.getItemInHand().getType(), "the item is kept");
        steve.setItemInHand(null);

        Player alex = server.join("Alex");
        Location there = SellPortalTests.over(island, -20, 20);
        SellPortalTests.place(server, alex, "3x3", there);
        assertNull(SellPortalTests.portal(island, there));
        assertEquals(Material.AIR, there.getBlock().getType());
        assertEquals(Material.ENDER_PORTAL_FRAME, alex.getItemInHand().getType(), "the item is kept");
    }

    @Test
    void notWithBlocksInTheWayNorPastTheLimit() {
        Player bob = server.join("Bob");
        Island bobs = SellPortalTests.island(server, bob, "Bobsisle");
        Location center = SellPortalTests.over(bobs, 30, 0);
        center.clone().add(1, 1, 0).getBlock().setType(Material.DIRT);
        SellPortalTests.place(server, bob, "3x3", center);
        assertTrue(bob.getReceived().contains("There is blocks in the way"), bob.getReceived());
        assertNull(SellPortalTests.portal(bobs, center));
        bob.setItemInHand(null);

        // too close to another portal
        SellPortalTests.place(server, bob, "3x3", SellPortalTests.over(bobs, 30, 30));
        bob.getMessages().clear();
        SellPortalTests.place(server, bob, "3x3", SellPortalTests.over(bobs, 34, 30));
        assertTrue(bob.getReceived().contains("There is blocks in the way"), bob.getReceived());
        bob.setItemInHand(null);

        SellPortalTests.place(server, bob, "5x5", SellPortalTests.over(bobs, -30, 30));
        SellPortalTests.place(server, bob, "3x3", SellPortalTests.over(bobs, -30, -30));
        assertEquals(3, IslandPortals.get(bobs, false).getActivePortals().size());
        Location fourth = SellPortalTests.over(bobs, 0, -40);
        SellPortalTests.place(server, bob, "3x3", fourth);
        assertTrue(bob.getReceived().contains("This island has reached it's island portal limit."), bob.getReceived());
        assertNull(SellPortalTests.portal(bobs, fourth));
    }
}
