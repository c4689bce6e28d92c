package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A locked island, and an island that bans a player, keep others out: they are sent off it (to spawn) when it
 * is locked or they are banned, when they walk onto it and when they join standing on it; its members stay.
 */
class SkyBlockLockBanTest {
    private static Server server;

    @BeforeAll
    static void start() { server = SkyBlockTests.start(); }

    @AfterAll
    static void stop() { server.shutdown(); }

    /** Walks the player from just outside the island's protected space to its centre. */
    private static void walkOnto(Player player, Island island) {
        Location inside = island.getCenter().clone().add(0.5, 0, 0.5);
        Location outside = inside.clone().add(island.getProtectionRange(), 0, 0);
        player.teleport(outside);
        server.getPluginManager().callEvent(new PlayerMoveEvent(player, outside, inside));
        if (player.getLocation().getWorld() != SkyBlockTests.spawn(server).getWorld()) player.teleport(inside);
    }

    private static boolean atSpawn(Player player) {
        return player.getLocation().getBlock().equals(SkyBlockTests.spawn(server).getBlock());
    }

    @Test
    void lockSendsVisitorsAwayAndKeepsThemOut() {
        Player owner = SkyBlockTests.join(server, "Owner");
        Player visitor = SkyBlockTests.join(server, "Visitor");
        Island island = SkyBlockCreateTest.create(server, owner, "Lockisle");
        visitor.teleport(island.getIslandHome());

        owner.chat("/is lock");
        assertTrue(island.isLocked());
        assertTrue(atSpawn(visitor));
        assertFalse(atSpawn(owner));

        walkOnto(visitor, island);
        assertTrue(atSpawn(visitor));
        assertTrue(visitor.getReceived().toLowerCase().contains("lock"), visitor.getReceived());

        // a player of another island who joins standing on the locked island is sent away; its leader is not
        SkyBlockCreateTest.create(server, visitor, "Visitisle");
        visitor.walk(island.getIslandHome()); // standing there as they left (a teleport there is refused)
        server.getPluginManager().callEvent(new PlayerJoinEvent(visitor, null));
        assertTrue(atSpawn(visitor));
        server.getPluginManager().callEvent(new PlayerJoinEvent(owner, null));
        assertEquals(island.getIslandHome().getBlock(), owner.getLocation().getBlock());

        owner.chat("/is lock");
        assertFalse(island.isLocked());
        walkOnto(visitor, island);
        assertFalse(atSpawn(visitor));
    }

    @Test
    void aPlayerWithoutAnIslandWhoJoinsOnALockedIslandIsSentAway() {
        Player owner = SkyBlockTests.join(server, "Locker");
        Player wanderer = SkyBlockTests.join(server, "Wanderer");
        Island island = SkyBlockCreateTest.create(server, owner, "Shutisle");
        owner.chat("/is lock");
        assertTrue(island.isLocked());

        wanderer.walk(island.getIslandHome());
        server.getPluginManager().callEvent(new PlayerJoinEvent(wanderer, null));
        assertTrue(atSpawn(wanderer));
    }

    @Test
    void banKeepsThePlayerOutUntilUnbanned() {
        Player owner = SkyBlockTests.join(server, "Banner");
        Player griefer = SkyBlockTests.join(server, "Griefer");
        Island island = SkyBlockCreateTest.create(server, owner, "Banisle");
        griefer.teleport(island.getIslandHome());

        owner.chat("/is ban Griefer");
        assertTrue(island.isBannedPlayer(griefer.getUniqueId()));
        assertTrue(atSpawn(griefer));
        walkOnto(griefer, island);
        assertTrue(atSpawn(griefer));

        // banning twice, or oneself, is refused
        owner.chat("/is ban Griefer");
        owner.chat("/is ban Banner");
        assertFalse(island.isBannedPlayer(owner.getUniqueId()));

        owner.chat("/is unban Griefer");
        assertFalse(island.isBannedPlayer(griefer.getUniqueId()));
        walkOnto(griefer, island);
        assertFalse(atSpawn(griefer));
    }

    @Test
    void lockAndBanNeedAnIsland() {
        Player nobody = SkyBlockTests.join(server, "Nobody");
        nobody.chat("/is lock");
        nobody.chat("/is ban Owner");
        assertFalse(nobody.getReceived().isEmpty());
    }
}
