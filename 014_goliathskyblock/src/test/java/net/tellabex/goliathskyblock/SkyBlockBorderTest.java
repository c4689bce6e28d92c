/*
 * Runs the plugin on a test server with one owner and one island. Protection is checked by firing
 * Bukkit block, liquid and piston events directly and reading whether a listener cancelled them.
 * Those events use blocks on the east-west line through the island centre, just inside and just
 * outside its edge. Border tests read the WorldBorder held on the player's connection after player
 * events and a two-tick wait, then compare its centre and size with the island's.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import net.minecraft.server.v1_13_R2.WorldBorder;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Blocks, liquids and pistons cannot reach past the island's protected space; the client's world border
 * (sent through the v1_13_R2 handler IslandUtil picks) follows the player onto and off islands.
 */
class SkyBlockBorderTest {
    /**
     * Shared by all tests; the island is created once, so each test must leave its blocks as it
     * found them.
     */
    private static Server server;
    private static Player owner;
    private static Island island;
    private static int edge;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        owner = SkyBlockTests.join(server, "Borderer");
        island = SkyBlockCreateTest.create(server, owner, "Borderisle");
        // the last x inside the protected space (its upper bound is exclusive, one block past range / 2)
        edge = island.getCenter().getBlockX() + island.getProtectionRange() / 2;
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static boolean passes(Event event) {
        // Fires the event through the plugin manager so the plugin's listeners see it as if the
        // server raised it; every event passed here must be Cancellable or the cast fails.
        server.getPluginManager().callEvent(event);
        return !((Cancellable) event).isCancelled();
    }

    /**
     * The block five above the island centre at absolute x, found by offsetting from the centre.
     * With centre x 0 and range 100, edge is 50 and at(51) is the first block outside.
     */
    private static Block at(int x) { return island.getCenter().clone().add(0, 5, 0).getBlock().getRelative(x - island.getCenter().getBlockX(), 0, 0); }

    /**
     * The border last sent to that player's connection, or null if none has been sent.
     */
    private static WorldBorder border(Player player) { return ((CraftPlayer) player).getHandle().playerConnection.getWorldBorder(); }

    @Test
    void blocksCannotBePlacedOrBrokenPastTheProtectedSpace() {
        // Same row and height, one block of x apart across the edge.
        Block inside = at(edge), outside = at(edge + 1);
        assertTrue(passes(new BlockPlaceEvent(inside, inside.getRelative(BlockFace.DOWN), new ItemStack(Material.DIRT), owner, true)));
        assertFalse(passes(new BlockPlaceEvent(outside, outside.getRelative(BlockFace.DOWN), new ItemStack(Material.DIRT), owner, true)));
        assertTrue(passes(new BlockBreakEvent(inside, owner)));
        assertFalse(passes(new BlockBreakEvent(outside, owner)));
    }

    @Test
    void liquidsCannotFlowOutOfTheProtectedSpace() {
        // A real water block at the edge; the finally puts air back so later tests see the island
        // unchanged.
        at(edge).setType(Material.WATER);
        try {
            // Flow east leaves the protected space and is cancelled; flow west stays inside and
            // passes.
            assertFalse(passes(new BlockFromToEvent(at(edge), at(edge + 1))));
            assertTrue(passes(new BlockFromToEvent(at(edge), at(edge - 1))));
        } finally {
            at(edge).setType(Material.AIR);
        }
    }

    @Test
    void pistonsCannotPushBlocksOutOfTheProtectedSpace() {
        // one block pushed east: it lands two blocks from the piston
        Block nearEdge = at(edge - 1);
        // The pushed block starts at edge and would end at edge + 1, outside.
        assertFalse(passes(new BlockPistonExtendEvent(nearEdge, Collections.singletonList(nearEdge.getRelative(BlockFace.EAST)), BlockFace.EAST)));
        // At the centre a one-block push stays well inside, so it passes.
        Block middle = at(island.getCenter().getBlockX());
        assertTrue(passes(new BlockPistonExtendEvent(middle, Collections.singletonList(middle.getRelative(BlockFace.EAST)), BlockFace.EAST)));
    }

    @Test
    void theClientBorderFollowsThePlayerOntoAndOffTheIsland() {
        Player visitor = SkyBlockTests.join(server, "Bordervisitor");
        Location spawn = SkyBlockTests.spawn(server);
        Location home = island.getIslandHome().clone();

        // teleport onto the island: the island's border, two ticks later
        visitor.teleport(home);
        // The border is read only after two server ticks, the wait the assertions below rely on.
        server.tick(2);
        WorldBorder border = border(visitor);
        assertNotNull(border);
        assertEquals(island.getCenter().getX(), border.getCenterX());
        assertEquals(island.getCenter().getZ(), border.getCenterZ());
        // The size is the full protection range, the border's whole width, while edge uses range /
        // 2 as the half-width.
        assertEquals(island.getProtectionRange(), border.getSize());

        // a world change resets it to the huge border round 0,0
        server.getPluginManager().callEvent(new PlayerChangedWorldEvent(visitor, spawn.getWorld()));
        assertEquals(1.4999992E07, border(visitor).getSize());
        assertEquals(0, border(visitor).getCenterX());

        // a respawn on the island sends the island's border again
        server.getPluginManager().callEvent(new PlayerRespawnEvent(visitor, home, false));
        server.tick(2);
        assertEquals(island.getProtectionRange(), border(visitor).getSize());

        // so does joining on the island (after the border was reset by leaving the island world)
        server.getPluginManager().callEvent(new PlayerTeleportEvent(visitor, home, spawn));
        // The teleport event from home to spawn already reset the border to the world size.
        assertEquals(1.4999992E07, border(visitor).getSize());
        // Firing these events moves nobody, so the visitor still stands at home when the join is
        // handled.
        server.getPluginManager().callEvent(new PlayerJoinEvent(visitor, ""));
        server.tick(2);
        assertEquals(island.getProtectionRange(), border(visitor).getSize());
    }

    @Test
    void creatingAnIslandSendsTheLeaderHomeWithItsBorder() {
        // The owner is never teleported in this class; this border comes from the island creation
        // in start().
        assertEquals(island.getProtectionRange(), border(owner).getSize());
        assertEquals(island.getCenter().getX(), border(owner).getCenterX());
    }

    @Test
    void aPlayerOffAnyIslandIsSentNoBorder() {
        // A fresh player who has never been on an island.
        Player newcomer = SkyBlockTests.join(server, "Newcomer");
        server.tick(2);
        assertEquals(null, border(newcomer));
    }
}
