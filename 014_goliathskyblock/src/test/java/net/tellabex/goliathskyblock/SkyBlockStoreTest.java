package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Islands and players are kept in the store (mstore) and read back when their colls come up again.
 */
class SkyBlockStoreTest {
    private static Server server;

    @BeforeAll
    static void start() { server = SkyBlockTests.start(); }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void islandsAndMembersAreReadBackFromTheStore() {
        Player owner = SkyBlockTests.join(server, "Owner");
        Player member = SkyBlockTests.join(server, "Member");
        Island island = SkyBlockCreateTest.create(server, owner, "Storeisle");
        owner.chat("/is invite Member");
        member.chat("/is join Storeisle");
        owner.chat("/is lock");
        assertTrue(new File("mstore/goliathskyblock_islands/" + island.getId() + ".json").isFile());

        APlayerColl.get().setActive(false);
        IslandColl.get().setActive(false);
        IslandColl.get().setActive(true);
        APlayerColl.get().setActive(true);

        Island loaded = IslandColl.get().getByName("Storeisle");
        assertNotSame(island, loaded);
        assertEquals(island.getId(), loaded.getId());
        assertEquals(island.getCenter(), loaded.getCenter());
        assertEquals(island.getIslandHome(), loaded.getIslandHome());
        assertTrue(loaded.isLocked());
        assertTrue(loaded.isIslandMember(member.getUniqueId()));
        assertEquals(loaded, APlayer.get(member).getIsland());
        assertEquals(Rel.LEADER, APlayer.get(owner).getRole());
        assertEquals(owner.getUniqueId(), loaded.getOwnerUUID());
        assertEquals(2, loaded.getAPlayers().size());
    }
}
