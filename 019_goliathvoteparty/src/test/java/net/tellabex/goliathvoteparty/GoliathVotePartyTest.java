/*
 * Tests the vote plug-in on a test server with PlaceholderAPI loaded. Votes arrive through
 * Votifier or commands. The tests check the console commands the plug-in runs, the broadcasts,
 * per-player monthly and total counts, and the shared party counter in DataConf. A reward shows up
 * in dispatched as a string such as "is addvote Steve". start joins Admin before Steve, and that
 * order fixes the order of per-player party commands.
 */
package net.tellabex.goliathvoteparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vexsoftware.votifier.Votifier;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.tellabex.goliathvoteparty.database.QueuedVoteDatabase;
import net.tellabex.goliathvoteparty.entity.Conf;
import net.tellabex.goliathvoteparty.entity.DataConf;
import net.tellabex.goliathvoteparty.entity.VPlayer;
import net.tellabex.goliathvoteparty.entity.wrapper.VoteWrapper;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathVotePartyTest {
    private Server server;
    private Votifier votifier;
    private Player admin;
    private Player steve;
    /** The console command lines the plug-in ran through the default vote commands (is, crate, booster). */
    private final List<String> dispatched = new ArrayList<>();

    /** The licence check refuses, so the test runs what follows it. */
    @BeforeEach
    void clean() {
        // Both stores are wiped before start, so votes, counts and conf from earlier tests are
        // gone.
        deleteAll(new File("mstore"));
        deleteAll(new File("plugins"));
        start();
    }

    /**
     * Kept apart from clean so a test can stop, write a conf file and start again without wiping
     * it.
     */
    void start() {
        // The list belongs to the test instance, so it is emptied on each start, including a
        // restart within one test.
        dispatched.clear();
        server = Server.start(new File("."), "PlaceholderAPI", "GoliathVoteParty");
        GoliathVoteParty plugin = GoliathVoteParty.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        votifier = (Votifier) server.getPluginManager().getPlugin("Votifier");
        // Registered after the enable steps, each under the "test" prefix. The recorded line is
        // the label followed by the space-joined arguments.
        for (String name : new String[] { "is", "crate", "booster" }) {
            server.getCommandMap().register("test", new Command(name) {
                @Override
                public boolean execute(CommandSender sender, String label, String[] args) {
                    dispatched.add(label + " " + String.join(" ", args));
                    return true;
                }
            });
        }
        admin = server.join("Admin");
        // Both permissions are granted because lookup, reset and fakevote are refused to Steve,
        // who has neither.
        admin.setPermission("vote.admin", true);
        admin.setPermission("voteparty.admin", true);
        steve = server.join("Steve");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are deleted before their parent so the directory delete can succeed.
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    private void vote(String username) {
        // The vote is handled on later ticks, so three ticks run before anything is checked.
        votifier.receiveVote("vote.example", username, "127.0.0.1");
        server.tick(3);
    }

    @Test
    void voteShowsLinks() {
        steve.chat("/vote");
        assertTrue(steve.getReceived().contains("Voting Links"), steve.getReceived());
        assertTrue(steve.getReceived().contains("https://vote.example/link1/"), steve.getReceived());
        server.dispatchCommand(server.getConsoleSender(), "vote");
        assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("only be used by ingame players"));
    }

    @Test
    void receivedVoteRunsCommandsBroadcastsAndCounts() {
        vote("Steve");
        // The default received commands fill in the voter's name, and the party counter moves to
        // 1.
        assertEquals(List.of("is addvote Steve", "crate give Steve common 1"), dispatched);
        assertTrue(admin.getReceived().contains("VOTES » Steve has just voted for the server."), admin.getReceived());
        assertTrue(steve.getReceived().contains("VOTES » Steve has just voted for the server."), steve.getReceived());
        assertEquals(1, VPlayer.get(steve).getMonthlyVotes());
        assertEquals(1, VPlayer.get(steve).getTotalVotes());
        assertEquals(1, DataConf.get().getVotesStored());
    }

    @Test
    void testVoteFromTheConsole() {
        server.dispatchCommand(server.getConsoleSender(), "testvote Steve vote.example");
        server.tick(3);
        assertEquals(List.of("is addvote Steve", "crate give Steve common 1"), dispatched);
        assertEquals(1, VPlayer.get(steve).getTotalVotes());
    }

    @Test
    void votePartyRunsAtRequiredAndResets() {
        // With 2 required, the second vote runs the party command after its own rewards and resets
        // the counter to 0.
        Conf.get().votesRequired = 2;
        vote("Steve");
        dispatched.clear();
        vote("Admin");
        assertEquals(List.of("is addvote Admin", "crate give Admin common 1", "booster globalactivate Money 15 Vote Party"), dispatched);
        assertEquals(0, DataConf.get().getVotesStored());
    }

    @Test
    void storedPartyCommandsNamingPlayerRunOncePerOnlinePlayer() throws Exception {
        // The server stops so the conf file exists before the next start reads it; requiring one
        // vote makes Steve's vote start a party.
        stop();
        File conf = new File("mstore/goliathvoteparty_conf/instance.json");
        conf.getParentFile().mkdirs();
        Files.write(conf.toPath(), ("{\"votesRequired\": 1, \"votePartyCommands\": [\"booster all\", \"crate give {player} party 1\"],"
                + " \"voteReceivedCommands\": []}").getBytes(StandardCharsets.UTF_8));
        start();
        vote("Steve");
        // The {player} command runs once per online player in join order, Admin then Steve, and
        // the plain command runs once after them. The empty received list adds no rewards.
        assertEquals(List.of("crate give Admin party 1", "crate give Steve party 1", "booster all"), dispatched);
        assertEquals(0, DataConf.get().getVotesStored());
    }

    @Test
    void offlineVoteIsStoredAndReplayedOnJoin() {
        server.quit(steve);
        // For an offline voter the monthly count rises at once, but rewards, the broadcast and the
        // party counter wait until the player joins.
        vote("Steve");
        assertTrue(dispatched.isEmpty(), dispatched.toString());
        assertEquals(1, VPlayer.get(steve.getUniqueId()).getMonthlyVotes());
        assertEquals(0, DataConf.get().getVotesStored());
        assertFalse(admin.getReceived().contains("has just voted"), admin.getReceived());

        // Joining replays the stored vote: rewards, broadcast and party counter happen now, while
        // the monthly count stays at 1.
        steve = server.join("Steve");
        assertEquals(List.of("is addvote Steve", "crate give Steve common 1"), dispatched);
        assertTrue(admin.getReceived().contains("VOTES » Steve has just voted for the server."), admin.getReceived());
        assertEquals(1, DataConf.get().getVotesStored());
        assertEquals(1, VPlayer.get(steve).getMonthlyVotes(), "counted once, when received");

        // Replayed once: the stored row is gone.
        dispatched.clear();
        // A second join replays nothing, so the stored vote was removed after its replay.
        server.quit(steve);
        steve = server.join("Steve");
        assertTrue(dispatched.isEmpty(), dispatched.toString());
    }

    @Test
    void queuedVoteOfAnotherPlayerWithTheSameTimeIsKept() {
        server.quit(steve);
        server.quit(admin);
        // Two stored votes share the time 1000 but belong to different players; removing Steve's
        // on his join must leave Admin's in place.
        QueuedVoteDatabase.get().addStoredVote(new VoteWrapper(1000L, steve.getUniqueId(), "vote.example", false));
        QueuedVoteDatabase.get().addStoredVote(new VoteWrapper(1000L, admin.getUniqueId(), "vote.example", false));
        steve = server.join("Steve");
        // Cleared after Steve's replay, so only what Admin's join runs is checked.
        dispatched.clear();
        admin = server.join("Admin");
        assertEquals(List.of("is addvote Admin", "crate give Admin common 1"), dispatched);
    }

    @Test
    void lookupShowsMonthlyAndTotal() {
        vote("Steve");
        vote("Steve");
        // The lower-case name still finds Steve, so lookup ignores case.
        admin.chat("/vote lookup steve");
        assertTrue(admin.getReceived().contains("VOTES » Steve has got 2 Monthly Votes, with 2 Total Votes."), admin.getReceived());

        admin.chat("/vote lookup Nobody");
        assertTrue(admin.getReceived().contains("No player matching \"Nobody\"."), admin.getReceived());
        // Steve lacks the admin permission, so lookup is refused and shows no counts.
        steve.chat("/vote lookup Admin");
        assertTrue(steve.getReceived().contains("You don't have permission"), steve.getReceived());
        assertFalse(steve.getReceived().contains("Monthly Votes"), steve.getReceived());
    }

    @Test
    void resetClearsMonthlyAndPartyCount() {
        vote("Steve");
        // Steve's refused reset leaves the party counter at 1.
        steve.chat("/vote reset");
        assertTrue(steve.getReceived().contains("You don't have permission"), steve.getReceived());
        assertEquals(1, DataConf.get().getVotesStored());

        // Reset sets monthly counts and the party counter to 0 but keeps totals.
        admin.chat("/vote reset");
        assertTrue(admin.getReceived().contains("VOTES » You have just reset all monthly votes."), admin.getReceived());
        assertEquals(0, VPlayer.get(steve).getMonthlyVotes());
        assertEquals(1, VPlayer.get(steve).getTotalVotes());
        assertEquals(0, DataConf.get().getVotesStored());
    }

    @Test
    void topListsMonthlyVotersMostFirst() {
        vote("Steve");
        vote("Steve");
        vote("Admin");
        steve.chat("/vote top");
        List<String> lines = List.of(steve.getReceived().split("\n"));
        // Finds the title line, then checks the next two lines, which rank voters by monthly
        // votes, most first.
        int title = lines.indexOf(lines.stream().filter(l -> l.contains("Monthly Top Voters 1/1")).findFirst().orElse(""));
        assertTrue(title >= 0, steve.getReceived());
        assertEquals("#1 Steve - 2 votes", lines.get(title + 1));
        assertEquals("#2 Admin - 1 votes", lines.get(title + 2));

        // Two voters fit on one page, so page 2 is out of range.
        steve.chat("/vote top 2");
        assertTrue(steve.getReceived().contains("Invalid page. Must be between 1 and 1."), steve.getReceived());
    }

    @Test
    void fakeVoteRewardsWithoutCounting() {
        // A fake vote runs the rewards and the broadcast but leaves monthly, total and party
        // counts at 0.
        admin.chat("/vote fakevote Steve testsite");
        server.tick(2);
        assertEquals(List.of("is addvote Steve", "crate give Steve common 1"), dispatched);
        assertTrue(steve.getReceived().contains("VOTES » Steve has just voted for the server."), steve.getReceived());
        assertEquals(0, VPlayer.get(steve).getMonthlyVotes());
        assertEquals(0, VPlayer.get(steve).getTotalVotes());
        assertEquals(0, DataConf.get().getVotesStored());

        dispatched.clear();
        // Three refused forms: no permission, an unknown player and a missing site argument. None
        // of them runs a command.
        steve.chat("/vote fakevote Steve testsite");
        admin.chat("/vote fakevote Nobody testsite");
        admin.chat("/vote fakevote Steve");
        server.tick(2);
        assertTrue(dispatched.isEmpty(), dispatched.toString());
        assertTrue(steve.getReceived().contains("You don't have permission"), steve.getReceived());
        assertTrue(admin.getReceived().contains("No player matching \"Nobody\"."), admin.getReceived());
        assertTrue(admin.getReceived().contains("Not enough command input."), admin.getReceived());
    }

    @Test
    void messageToggleSilencesBroadcast() {
        // With no argument the flag flips. True means the vote broadcast is hidden from Admin,
        // while Steve still gets it.
        admin.chat("/votemessagetoggle");
        assertTrue(admin.getReceived().contains("VOTES » You have just toggled your vote messages to enabled."), admin.getReceived());
        assertTrue(VPlayer.get(admin).isVoteMessagedToggled());
        vote("Steve");
        assertFalse(admin.getReceived().contains("has just voted"), admin.getReceived());
        assertTrue(steve.getReceived().contains("has just voted"), steve.getReceived());

        // An explicit false turns the flag off; a word other than true or false is rejected.
        admin.chat("/votemessagetoggle false");
        assertFalse(VPlayer.get(admin).isVoteMessagedToggled());
        assertTrue(admin.getReceived().contains("toggled your vote messages to disabled."), admin.getReceived());
        admin.chat("/votemessagetoggle maybe");
        assertTrue(admin.getReceived().contains("\"maybe\" is not true or false."), admin.getReceived());
        vote("Steve");
        assertTrue(admin.getReceived().contains("has just voted"), admin.getReceived());
    }

    @Test
    void placeholders() {
        Conf.get().votesRequired = 250;
        vote("Steve");
        vote("Admin");
        // Two votes against 250 required read 2/250, and each voter's own monthly and total are 1.
        assertEquals("2/250", PlaceholderAPI.setPlaceholders(steve, "%goliathvoteparty_voteparty_votes%/%goliathvoteparty_voteparty_required%"));
        assertEquals("1 1", PlaceholderAPI.setPlaceholders(steve, "%goliathvoteparty_votes_monthly% %goliathvoteparty_votes_total%"));
        // With no player given, the per-player placeholder becomes an empty string.
        assertEquals("", PlaceholderAPI.setPlaceholders(null, "%goliathvoteparty_votes_total%"));
    }
}
