/*
 * Drives the /is team commands through a shared test server: inviting, revoking, joining, kicking,
 * leader changes, leaving, bans, the team menu and alts. Each test builds its own players and
 * island under unique names. Role gates are met in two ways: by invite-and-join through
 * inviteAndJoin, and by setting roles, override or Conf switches directly. Outcomes are checked on
 * Island fields, on APlayer membership, on the SkyBlockAPI views, and on the island's log lines
 * read through SkyBlockTests.logs. Refusals are checked by an unchanged state plus an expected
 * phrase in the reply.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.tellabex.goliathskyblock.api.SkyBlockAPI;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The team commands: invite, invitelist, deinvite, join, kick, leader, leave, ban, banlist, unban, team and the alts
 * family; with their error paths (no island, missing island perm, bad argument).
 */
class SkyBlockCmdTeamTest {
    /**
     * Shared by every test and torn down only after all of them, so state left by one test stays
     * visible to the next.
     */
    private static Server server;

    @BeforeAll
    static void start() { server = SkyBlockTests.start(); }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Puts the member on the leader's island. The member's received messages go into the assertion
     * text, so a failed join shows the reason the plugin gave.
     */
    private static void inviteAndJoin(Player leader, Player member, Island island) {
        leader.chat("/is invite " + member.getName());
        member.chat("/is join " + island.getName());
        assertEquals(island, APlayer.get(member).getIsland(), member.getReceived());
    }

    @Test
    void inviteListAndDeinviteAllLogsEveryRevoke() {
        Player owner = SkyBlockTests.joinWithAll(server, "Inviter");
        Island island = SkyBlockCreateTest.create(server, owner, "Inviteisle");
        Player a = SkyBlockTests.join(server, "Guesta");
        Player b = SkyBlockTests.join(server, "Guestb");
        Player c = SkyBlockTests.join(server, "Guestc");

        // One invite command accepts several names, and each one lands in the invited set, giving
        // 3.
        owner.chat("/is invite Guesta Guestb Guestc");
        assertEquals(3, island.getInvitedUUIDs().size());
        assertTrue(a.getReceived().contains("Inviteisle"));

        String list = SkyBlockTests.run(owner, "/is invitelist");
        assertTrue(list.contains("Guesta") && list.contains("Guestc"), list);

        // A single-name revoke removes only that player; Guestb stays invited.
        owner.chat("/is deinvite Guesta");
        assertFalse(island.isInvited(a.getUniqueId()));
        assertTrue(island.isInvited(b.getUniqueId()));

        // enough at once that several revokes fall in one millisecond
        for (int i = 0; i < 20; i++) owner.chat("/is invite " + SkyBlockTests.join(server, "Crowd" + i).getName());
        assertEquals(22, island.getInvitedUUIDs().size());
        // Twenty-three revoke lines are expected: one for the earlier Guesta revoke and 22 from
        // "all". That count only holds if log entries written in the same millisecond are all
        // kept.
        owner.chat("/is deinvite all");
        assertTrue(island.getInvitedUUIDs().isEmpty());
        assertTrue(b.getReceived().contains("revoked") || b.getReceived().toLowerCase().contains("deinvite"), b.getReceived());
        List<String> logs = SkyBlockTests.logs(island);
        assertEquals(23, logs.stream().filter(line -> line.contains(" deinvited ")).count(), logs.toString());

        // nothing left to revoke; a name that is no player
        assertTrue(SkyBlockTests.run(owner, "/is deinvite all").contains("No one is currently invited"));
        // An unknown name is echoed back in the reply, and nobody is added to the invited set.
        String bad = SkyBlockTests.run(owner, "/is invite Nosuchplayer");
        assertTrue(bad.contains("Nosuchplayer"), bad);
        assertTrue(island.getInvitedUUIDs().isEmpty());
    }

    @Test
    void aMemberWithoutTheInvitePermCannotInvite() {
        Player owner = SkyBlockTests.joinWithAll(server, "Permowner");
        Island island = SkyBlockCreateTest.create(server, owner, "Permisle");
        Player member = SkyBlockTests.joinWithAll(server, "Permmember");
        inviteAndJoin(owner, member, island);
        Player guest = SkyBlockTests.join(server, "Permguest");

        // INVITE needs an officer
        assertTrue(SkyBlockTests.run(member, "/is invite Permguest").contains("does not allow you"));
        // The refused invite leaves the guest uninvited.
        assertFalse(island.isInvited(guest.getUniqueId()));
        assertTrue(SkyBlockTests.run(member, "/is invitelist").contains("does not allow you"));
        owner.chat("/is invite Permguest");
        assertTrue(SkyBlockTests.run(member, "/is deinvite Permguest").contains("does not allow you"));
        assertTrue(island.isInvited(guest.getUniqueId()));

        // and no island, no invite
        Player loner = SkyBlockTests.joinWithAll(server, "Loner");
        // With no island, both invite and invitelist fail on membership.
        assertTrue(SkyBlockTests.run(loner, "/is invite Permguest").contains("must be in an island"));
        assertTrue(SkyBlockTests.run(loner, "/is invitelist").contains("must be in an island"));
    }

    @Test
    void kickUnderOverrideLogsToTheTargetsIsland() {
        Player admin = SkyBlockTests.joinWithAll(server, "Kickadmin");
        Island adminIsland = SkyBlockCreateTest.create(server, admin, "Adminisle");
        Player owner = SkyBlockTests.joinWithAll(server, "Kickowner");
        Island island = SkyBlockCreateTest.create(server, owner, "Kickisle");
        Player member = SkyBlockTests.join(server, "Kickmember");
        inviteAndJoin(owner, member, island);

        // without override the other island's member cannot be kicked
        admin.chat("/is kick Kickmember");
        // Without override the kick is refused and the member stays where they were.
        assertEquals(island, APlayer.get(member).getIsland());

        admin.chat("/is override on");
        assertTrue(APlayer.get(admin).isOverriding());
        admin.chat("/is kick Kickmember");
        // With override on, the same kick removes the member from the other island.
        assertFalse(APlayer.get(member).hasIsland());
        assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.contains("kicked Kickmember")), SkyBlockTests.logs(island).toString());
        assertFalse(SkyBlockTests.logs(adminIsland).stream().anyMatch(line -> line.contains("kicked")));
        // "/is admin off" switches override off as well, shown by isOverriding turning false.
        admin.chat("/is admin off");
        assertFalse(APlayer.get(admin).isOverriding());
    }

    @Test
    void leaderChangesTheStoredOwnerAndLeaveHandsTheIslandOn() {
        Player owner = SkyBlockTests.joinWithAll(server, "Leadowner");
        Island island = SkyBlockCreateTest.create(server, owner, "Leadisle");
        Player heir = SkyBlockTests.joinWithAll(server, "Leadheir");
        inviteAndJoin(owner, heir, island);

        // a member is not a coleader; an unknown player is a bad argument
        assertTrue(SkyBlockTests.run(owner, "/is leader Leadheir").contains("not a co-leader"));
        // After the refused handover the stored owner is still the original leader.
        assertEquals(owner.getUniqueId(), island.getOwnerUUID());
        // An unknown name is echoed back as a bad argument, and ownership does not change.
        assertTrue(SkyBlockTests.run(owner, "/is leader Nosuchplayer").contains("Nosuchplayer"));
        assertEquals(owner.getUniqueId(), island.getOwnerUUID());
        // a member is not leader, so cannot hand over
        assertTrue(SkyBlockTests.run(heir, "/is leader Leadowner").contains("or higher"));

        // The role is set straight on APlayer, because the handover is only accepted for a
        // co-leader.
        APlayer.get(heir).setRole(Rel.COLEADER);
        owner.chat("/is leader Leadheir");
        assertEquals(heir.getUniqueId(), island.getOwnerUUID());
        // The leader seen through SkyBlockAPI agrees with the stored owner UUID.
        assertEquals(heir.getUniqueId(), SkyBlockAPI.get().getIslandLeader(owner).getUniqueId());
        assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.contains("to leader")));

        // the old leader, now coleader, may leave; the island keeps its new owner
        owner.chat("/is leave");
        // After the handover the old leader can leave, while the island keeps the heir as owner.
        assertFalse(APlayer.get(owner).hasIsland());
        assertEquals(heir.getUniqueId(), island.getOwnerUUID());
        assertFalse(SkyBlockAPI.get().hasIsland(owner));
    }

    @Test
    void banListAndUnban() {
        Player owner = SkyBlockTests.joinWithAll(server, "Banowner");
        Island island = SkyBlockCreateTest.create(server, owner, "Banlistisle");
        Player member = SkyBlockTests.joinWithAll(server, "Banmember");
        inviteAndJoin(owner, member, island);
        SkyBlockTests.join(server, "Bantarget");

        // a member cannot ban (BAN needs a coleader), nor ban the leader
        assertTrue(SkyBlockTests.run(member, "/is ban Bantarget").contains("does not allow you"));
        assertTrue(SkyBlockTests.run(member, "/is banlist").contains("does not allow you"));
        assertTrue(SkyBlockTests.run(member, "/is unban Bantarget").contains("does not allow you"));
        // None of the member's refused ban commands added a ban.
        assertTrue(island.getBannedPlayers().isEmpty());

        // banning a member drops them from the island
        owner.chat("/is ban Banmember");
        // Banning a current member marks them banned and also removes them from the island.
        assertTrue(island.isBannedPlayer(member.getUniqueId()));
        assertFalse(APlayer.get(member).hasIsland());
        owner.chat("/is ban Bantarget");
        String list = SkyBlockTests.run(owner, "/is banlist");
        assertTrue(list.contains("Banmember") && list.contains("Bantarget"), list);

        // a banned player cannot be invited
        owner.chat("/is invite Banmember");
        // An invite to a banned player is not recorded.
        assertFalse(island.isInvited(member.getUniqueId()));

        owner.chat("/is unban Bantarget");
        assertFalse(island.isBannedPlayer(server.getPlayerExact("Bantarget").getUniqueId()));
        // The log keeps the ban line even after the unban.
        assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.contains("banned Bantarget")));
        // A bare ban still gets some reply instead of none.
        assertFalse(SkyBlockTests.run(owner, "/is ban").isEmpty());
        // Only Banmember is still banned once Bantarget has been unbanned.
        assertEquals(1, island.getBannedPlayers().size());
        assertTrue(SkyBlockTests.run(SkyBlockTests.joinWithAll(server, "Banloner"), "/is banlist").contains("must be in an island"));
    }

    @Test
    void teamOpensTheTeamMenu() {
        Player owner = SkyBlockTests.joinWithAll(server, "Teamowner");
        SkyBlockCreateTest.create(server, owner, "Teamsisle");
        owner.chat("/is team");
        // A filled first slot shows the team menu opened. The received messages are included to
        // explain a failure.
        assertTrue(owner.getOpenInventory().getTopInventory().getItem(0) != null, owner.getReceived());
        owner.closeInventory();

        Player loner = SkyBlockTests.joinWithAll(server, "Teamloner");
        // "/is members" reaches the same command and fails on membership for a player with no
        // island.
        assertTrue(SkyBlockTests.run(loner, "/is members").contains("must be in an island"));
    }

    @Test
    void altsInviteJoinListAndOpenClose() {
        Player owner = SkyBlockTests.joinWithAll(server, "Altowner");
        Island island = SkyBlockCreateTest.create(server, owner, "Altisle");
        Player alt = SkyBlockTests.joinWithAll(server, "Altone");
        Player other = SkyBlockTests.joinWithAll(server, "Alttwo");

        // alts are off by default
        assertTrue(SkyBlockTests.run(owner, "/is alts invite Altone").contains("not currently enabled"));
        // With alts disabled, the invite is refused and nothing is recorded.
        assertFalse(island.isInvitedAlt(alt.getUniqueId()));

        // The flag is changed on the shared Conf. The finally block turns it back off so later
        // tests on the same server see the default.
        Conf.get().enableIslandAlts = true;
        try {
            owner.chat("/is alts invite Altone");
            assertTrue(island.isInvitedAlt(alt.getUniqueId()));
            assertTrue(SkyBlockTests.run(owner, "/is alts invitelist").contains("Altone"));
            owner.chat("/is alts deinvite Altone");
            assertFalse(island.isInvitedAlt(alt.getUniqueId()));
            // A second revoke of a player who is no longer invited reports that no invitation
            // exists.
            assertTrue(SkyBlockTests.run(owner, "/is alts deinvite Altone").contains("not currently invited"));

            // closed and not invited: no join; open: anyone joins
            alt.chat("/is alts join Altisle");
            // Alts are closed and this player is not invited, so the join is refused.
            assertFalse(island.getIslandAlts().contains(alt.getUniqueId()));
            // "/is alt open" is accepted under that name as well, shown by isAltsOpen.
            owner.chat("/is alt open");
            assertTrue(island.isAltsOpen());
            alt.chat("/is alts join Altisle");
            assertTrue(island.getIslandAlts().contains(alt.getUniqueId()), alt.getReceived());
            owner.chat("/is alts close");
            assertFalse(island.isAltsOpen());
            // After closing, a player who is not invited cannot join.
            other.chat("/is alts join Altisle");
            assertFalse(island.getIslandAlts().contains(other.getUniqueId()));

            // invited: joins although closed; an unknown island is a bad argument
            owner.chat("/is alts invite Alttwo");
            // An island name that does not exist is reported as not found.
            assertTrue(SkyBlockTests.run(other, "/is alts join Nosuchisle").contains("could not be found"));
            other.chat("/is alts join Altisle");
            assertTrue(island.getIslandAlts().contains(other.getUniqueId()), other.getReceived());
            // Joining while closed works because of the invitation, and the join uses the
            // invitation up.
            assertFalse(island.isInvitedAlt(other.getUniqueId()));
            assertTrue(SkyBlockTests.logs(island).stream().anyMatch(line -> line.contains("joined the island as an alt")));
        } finally {
            Conf.get().enableIslandAlts = false;
        }
    }
}
