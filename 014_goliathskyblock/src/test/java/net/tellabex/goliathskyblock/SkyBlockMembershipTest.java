package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandDeleteEvent;
import net.tellabex.goliathskyblock.events.IslandJoinEvent;
import net.tellabex.goliathskyblock.events.IslandLeaveEvent;
import net.tellabex.goliathskyblock.events.IslandPreDeleteEvent;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.tasks.DeleteIslandChunkTask;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Invite, join, leave, kick, leader and disband, with their events; a disbanded island's chunks are
 * regenerated and the island is let go.
 */
class SkyBlockMembershipTest {
    private static Server server;
    private static final List<Event> events = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler public void onJoin(IslandJoinEvent event) { events.add(event); }
            @EventHandler public void onLeave(IslandLeaveEvent event) { events.add(event); }
            @EventHandler public void onPreDelete(IslandPreDeleteEvent event) { events.add(event); }
            @EventHandler public void onDelete(IslandDeleteEvent event) { events.add(event); }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static void inviteAndJoin(Player leader, Player member, Island island) {
        leader.chat("/is invite " + member.getName());
        assertTrue(island.isInvited(member.getUniqueId()), leader.getReceived());
        member.chat("/is join " + island.getName());
        assertEquals(island, APlayer.get(member).getIsland(), member.getReceived());
    }

    @Test
    void inviteJoinLeaveAndKick() {
        Player steve = SkyBlockTests.join(server, "Steve");
        Player alex = SkyBlockTests.join(server, "Alex");
        Island island = SkyBlockCreateTest.create(server, steve, "Teamisle");

        // no invite, no join
        alex.chat("/is join Teamisle");
        assertFalse(APlayer.get(alex).hasIsland());
        assertTrue(alex.getReceived().toLowerCase().contains("invit"), alex.getReceived());

        events.clear();
        inviteAndJoin(steve, alex, island);
        assertTrue(island.isIslandMember(alex.getUniqueId()));
        assertFalse(island.isInvited(alex.getUniqueId()));
        assertEquals(Rel.MEMBER, APlayer.get(alex).getRole());
        assertTrue(events.get(0) instanceof IslandJoinEvent && ((IslandJoinEvent) events.get(0)).getPlayer().equals(alex.getUniqueId()));

        // the leader cannot leave an island with members
        steve.chat("/is leave");
        assertEquals(island, APlayer.get(steve).getIsland());

        events.clear();
        alex.chat("/is leave");
        assertFalse(APlayer.get(alex).hasIsland());
        assertFalse(island.isIslandMember(alex.getUniqueId()));
        assertTrue(events.get(0) instanceof IslandLeaveEvent);

        inviteAndJoin(steve, alex, island);
        // a member cannot kick the leader; the leader kicks the member
        alex.chat("/is kick Steve");
        assertEquals(island, APlayer.get(steve).getIsland());
        steve.chat("/is kick Alex");
        assertFalse(APlayer.get(alex).hasIsland());
        assertFalse(island.isIslandMember(alex.getUniqueId()));

        // kicking someone who is not on the island is refused
        Player bob = SkyBlockTests.join(server, "Bob");
        steve.chat("/is kick Bob");
        assertFalse(steve.getReceived().isEmpty());
    }

    @Test
    void leaderHandsOverAndDisbandDeletesTheIsland() {
        Player owner = SkyBlockTests.join(server, "Owner");
        Player heir = SkyBlockTests.join(server, "Heir");
        Island island = SkyBlockCreateTest.create(server, owner, "Oldisle");
        inviteAndJoin(owner, heir, island);

        // only a coleader can be made leader
        owner.chat("/is leader Heir");
        assertEquals(Rel.MEMBER, APlayer.get(heir).getRole());
        APlayer.get(heir).setRole(Rel.COLEADER);
        owner.chat("/is leader Heir");
        assertEquals(Rel.LEADER, APlayer.get(heir).getRole());
        assertEquals(Rel.COLEADER, APlayer.get(owner).getRole());
        assertEquals(heir.getUniqueId(), island.getOwnerUUID());
        assertEquals(island, IslandColl.get().getIsland(heir.getUniqueId()));

        // disband: only alone, and only after confirming
        heir.chat("/is disband");
        assertTrue(island.attached());
        heir.chat("/is kick Owner");
        assertFalse(APlayer.get(owner).hasIsland());

        Location center = island.getCenter();
        Location grass = center.clone().add(0, -8, 2);
        assertEquals(Material.GRASS, grass.getBlock().getType());
        events.clear();
        heir.chat("/is disband");
        assertTrue(island.attached());
        heir.chat("/is disband");
        assertFalse(APlayer.get(heir).hasIsland());
        assertTrue(events.get(0) instanceof IslandPreDeleteEvent);
        assertTrue(events.get(1) instanceof IslandDeleteEvent);
        assertEquals(center, ((IslandDeleteEvent) events.get(1)).getLocation());
        assertTrue(DeleteIslandChunkTask.get().isIslandPendingDelete(island));

        // the queued chunks are made again from the empty generator, then the island is let go
        server.tick(200);
        assertEquals(Material.AIR, grass.getBlock().getType());
        assertFalse(island.attached());
        assertNull(IslandColl.get().getByName("Oldisle"));
        assertFalse(DeleteIslandChunkTask.get().isIslandPendingDelete(island));
    }

    @Test
    void joinWithoutIslandNameAndNonMembersAreRefused() {
        Player carl = SkyBlockTests.join(server, "Carl");
        carl.chat("/is join Nosuchisle");
        assertFalse(APlayer.get(carl).hasIsland());
        assertFalse(carl.getReceived().isEmpty());
        carl.chat("/is leave");
        carl.chat("/is kick Steve");
        carl.chat("/is disband");
        assertFalse(APlayer.get(carl).hasIsland());
    }
}
