/*
 * Checks island lookup by location and the SkyBlockAPI, with one island shared by all tests. An
 * owner creates it and invites a second player, who joins; a third player stays without an island.
 * Lookups are tried at the centre, at offsets from it and far away. The API is called directly and
 * then by reflection through its class name.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.tellabex.goliathskyblock.api.SkyBlockAPI;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The island at a location (grid lookups) and the SkyBlockAPI other plug-ins call (013 by reflection).
 */
class SkyBlockGridApiTest {
    private static Server server;
    private static Player owner, member, visitor;
    private static Island island;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        // The order matters: the island must exist before the invite, and the invite must come
        // before the join.
        owner = SkyBlockTests.join(server, "Owner");
        member = SkyBlockTests.join(server, "Member");
        visitor = SkyBlockTests.join(server, "Visitor");
        island = SkyBlockCreateTest.create(server, owner, "Gridisle");
        owner.chat("/is invite Member");
        member.chat("/is join Gridisle");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void theIslandAtALocation() {
        World world = GoliathSkyBlock.getIslandWorld();
        Location center = island.getCenter();
        assertEquals(island, GridEngine.get().getIslandAt(center));
        // Points 40 and 200 blocks from the centre still resolve to this island, through both the
        // engine and the coll.
        assertEquals(island, GridEngine.get().getIslandAt(center.getBlockX() + 40, center.getBlockZ() - 40));
        assertEquals(island, IslandColl.get().getIsland(world, center.getBlockX() + 200, center.getBlockZ()));
        // the ids IslandColl makes from an island and from a grid position are one and the same
        assertEquals(island.getId(), IslandColl.get().fixId(island));
        // 10000 blocks away on x there is no island, and the lookup gives the none island rather
        // than null.
        assertTrue(GridEngine.get().getIslandAt(new Location(world, center.getX() + 10000, 100, center.getZ())).isNone());
        assertTrue(GridEngine.get().inWorld(center));
        // Spawn lies outside the island world.
        assertFalse(GridEngine.get().inWorld(SkyBlockTests.spawn(server)));
        assertTrue(GridEngine.get().getOwnedIslands().contains(island));
    }

    @Test
    void theApi() throws Exception {
        SkyBlockAPI api = SkyBlockAPI.get();
        assertTrue(api.hasIsland(owner));
        assertTrue(api.hasIsland(member));
        assertFalse(api.hasIsland(visitor));
        // Owner and member make two; -1 marks a player without an island.
        assertEquals(2, api.getIslandMemberCount(owner));
        assertEquals(-1, api.getIslandMemberCount(visitor));
        // Both members are online, so the online count is also 2.
        assertEquals(2, api.getOnlineIslandMemberCount(member));
        assertEquals("Gridisle", api.getIslandName(member));
        // A player without an island gets null rather than an empty name.
        assertNull(api.getIslandName(visitor));
        assertEquals(owner.getUniqueId(), api.getIslandLeader(member).getUniqueId());
        assertTrue(api.isInIslandWorld(island.getCenter()));

        // The owner and the visitor stand at the same home, so isOnIsland depends only on
        // membership and not on position.
        owner.teleport(island.getIslandHome());
        visitor.teleport(island.getIslandHome());
        assertTrue(api.isOnIsland(owner));
        assertFalse(api.isOnIsland(visitor));
        assertTrue(api.hasPerm(owner, IslandPerm.BREAK));
        assertFalse(api.hasPerm(visitor, IslandPerm.BREAK));
        // The overload taking a location checks the member's PLACE perm at the island centre.
        assertTrue(api.hasPerm(member, IslandPerm.PLACE, island.getCenter()));

        // as 013 reaches it, by name
        Object byName = Class.forName("net.tellabex.goliathskyblock.api.SkyBlockAPI").getMethod("get").invoke(null);
        // invoke returns a boxed Boolean, which is compared with true.
        assertEquals(true, byName.getClass().getMethod("hasIsland", Player.class).invoke(byName, owner));
    }
}
