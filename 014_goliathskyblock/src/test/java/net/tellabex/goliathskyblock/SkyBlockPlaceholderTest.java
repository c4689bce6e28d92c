package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;

import net.tellabex.goliathskyblock.api.SkyBlockAPI;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.integration.placeholderapi.IntegrationPlaceholderAPI;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PlaceholderAPI expansion "skyblock" (registered while PlaceholderAPI is there) and SkyBlockAPI for players
 * without an island.
 */
class SkyBlockPlaceholderTest {
    private static Server server;

    @BeforeAll
    static void start() { server = SkyBlockTests.start("PlaceholderAPI"); }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static String fill(Player player, String placeholder) {
        return PlaceholderAPI.setPlaceholders(player, "%skyblock_" + placeholder + "%");
    }

    @Test
    void theSkyblockPlaceholders() {
        Player owner = SkyBlockTests.joinWithAll(server, "Holder");
        Island island = SkyBlockCreateTest.create(server, owner, "Holdisle");
        Player member = SkyBlockTests.joinWithAll(server, "Holdmate");
        owner.chat("/is invite Holdmate");
        member.chat("/is join Holdisle");
        assertTrue(IntegrationPlaceholderAPI.get().isIntegrationActive());

        assertEquals("Holdisle", fill(member, "name"));
        assertEquals("HOLDISLE", fill(member, "name_allcaps"));
        assertEquals("Holder", fill(member, "leader"));
        island.setIslandTopPosition(1234);
        assertEquals("#1,234", fill(owner, "rank"));
        island.setIslandTopPosition(null);
        assertEquals("", fill(owner, "rank"));
        assertEquals("2/2", fill(owner, "memberformat"));
        assertEquals("2", fill(owner, "memberstotal"));
        server.quit(member);
        assertEquals("1", fill(owner, "onlinemembers"));
        assertEquals("1/2", fill(owner, "memberformat"));
        assertEquals("0", fill(owner, "level"));
        island.setIslandValue(null);
        assertEquals("-", fill(owner, "value"));
        island.setIslandValue(1_500_000L);
        assertEquals("1.5M", fill(owner, "value"));
        island.setIslandTopPosition(7);
        assertEquals("Top: #7 of Holdisle", PlaceholderAPI.setPlaceholders(owner, "Top: %skyblock_rank% of %skyblock_name%"));
        assertEquals("", fill(owner, "nosuchthing"));

        // no island: "-" for each
        Player loner = SkyBlockTests.joinWithAll(server, "Holdless");
        assertEquals("-", fill(loner, "name"));
        assertEquals("-", fill(loner, "level"));
    }

    @Test
    void theApiForPlayersWithoutAnIsland() {
        Player loner = SkyBlockTests.joinWithAll(server, "Apiless");
        SkyBlockAPI api = SkyBlockAPI.get();
        assertFalse(api.hasIsland(loner));
        assertEquals(-1, api.getIslandMemberCount(loner));
        assertEquals(0, api.getOnlineIslandMemberCount(loner));
        assertNull(api.getIslandName(loner));
        assertNull(api.getIslandLeader(loner));
        assertFalse(api.isOnIsland(loner));
        assertFalse(api.isInIslandWorld(SkyBlockTests.spawn(server)));

        // on someone's island the island there judges
        Player owner = SkyBlockTests.joinWithAll(server, "Apiowner");
        Island island = SkyBlockCreateTest.create(server, owner, "Apiisle");
        Location there = island.getCenter();
        assertTrue(api.hasPerm(owner, IslandPerm.BREAK, there));
        assertFalse(api.hasPerm(loner, IslandPerm.BREAK, there, true));
        assertTrue(loner.getReceived().contains("does not allow you"), loner.getReceived());
    }

    @Test
    void withoutPlaceholderApiTheExpansionIsGone() {
        IntegrationPlaceholderAPI.get().setIntegrationActive(false);
        try {
            Player owner = SkyBlockTests.joinWithAll(server, "Unholder");
            SkyBlockCreateTest.create(server, owner, "Unholdisle");
            assertEquals("%skyblock_name%", fill(owner, "name"));
        } finally {
            IntegrationPlaceholderAPI.get().setIntegrationActive(true);
        }
        Player owner = server.getPlayerExact("Unholder");
        assertEquals("Unholdisle", fill(owner, "name"));
    }
}
