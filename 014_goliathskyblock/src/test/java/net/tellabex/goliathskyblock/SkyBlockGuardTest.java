/*
 * Checks island protection by firing synthetic block break, block place and right-click events
 * through the plugin manager and counting an event that no listener cancelled as allowed. One
 * server is built once and shared by all three tests, with one island owned by Owner, Member
 * joined to it, and Visitor standing at its home. Any change a test makes to the island's perms
 * must be undone before it ends, because JUnit does not fix the order of the tests.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * On someone's island a visitor cannot break, place or open containers; members can, as far as the island's
 * perms allow.
 */
class SkyBlockGuardTest {
    private static Server server;
    private static Player owner, member, visitor;
    private static Island island;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        owner = SkyBlockTests.join(server, "Owner");
        member = SkyBlockTests.join(server, "Member");
        visitor = SkyBlockTests.join(server, "Visitor");
        island = SkyBlockCreateTest.create(server, owner, "Guardisle");
        // The invite has to come before the join, or the join has nothing to accept.
        owner.chat("/is invite Member");
        member.chat("/is join Guardisle");
        Location home = island.getIslandHome();
        // Both non-owners are moved onto the island, so every check below is made while standing
        // on Owner's island.
        member.teleport(home);
        visitor.teleport(home);
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static boolean breaks(Player player, Block block) {
        // Only dispatches the event and reads the verdict. Nothing in this helper changes the
        // block, so the grass is still there for the next call and the next test.
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private static boolean places(Player player, Block block) {
        // The block below is passed as the block placed against, cobblestone as the item in hand,
        // and canBuild as true. A cancel can therefore only come from a listener.
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), new ItemStack(Material.COBBLESTONE), player, true);
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private static boolean opens(Player player, Block chest) {
        // The item is null, an empty hand, so only the block's protection decides whether the
        // right-click on the chest goes through.
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP);
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    /**
     * All three targets are offsets from the island centre: grass 8 below it, an air cell at (+1,
     * -7, +1), and the chest at (-2, -7, -2).
     */
    private static Block grass() { return island.getCenter().clone().add(0, -8, 0).getBlock(); }
    private static Block air() { return island.getCenter().clone().add(1, -7, 1).getBlock(); }
    private static Block chest() { return island.getCenter().clone().add(-2, -7, -2).getBlock(); }

    @Test
    void aVisitorCannotBuildBreakOrOpenContainers() {
        // Guards the container check. If the island layout put no chest at that offset, the open
        // test would not be about a container at all.
        assertEquals(Material.CHEST, chest().getType());
        visitor.getReceived();
        assertFalse(breaks(visitor, grass()));
        assertFalse(places(visitor, air()));
        assertFalse(opens(visitor, chest()));
        // Only the break denial text is looked for. The received messages are passed as the
        // failure message so a mismatch shows what was actually sent.
        assertTrue(visitor.getReceived().contains("does not allow you to Break Blocks"), visitor.getReceived());
    }

    @Test
    void theOwnerAndMembersCan() {
        assertTrue(breaks(owner, grass()));
        assertTrue(places(owner, air()));
        assertTrue(opens(owner, chest()));
        assertTrue(breaks(member, grass()));
        assertTrue(places(member, air()));
        assertTrue(opens(member, chest()));
    }

    @Test
    void theIslandsPermsDecideForMembers() {
        // Raising BREAK to OFFICER leaves a plain member below the requirement while the leader
        // stays above it.
        island.setPermOption(IslandPerm.BREAK, Rel.OFFICER);
        try {
            assertFalse(breaks(member, grass()));
            // Placing is still allowed, showing that each perm is decided on its own.
            assertTrue(places(member, air()));
            assertTrue(breaks(owner, grass()));
        } finally {
            // Restored in finally because the island is shared, and theOwnerAndMembersCan needs
            // the member to be able to break.
            island.setPermOption(IslandPerm.BREAK, Rel.MEMBER);
        }
        // Confirms that the reset really gave the member the break right back.
        assertTrue(breaks(member, grass()));
    }
}
