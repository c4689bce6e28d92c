/*
 * Turns Votifier vote events into rewards, broadcasts and vote-party progress. onVote resolves the
 * player and bumps their personal counts off the main thread, then hands a VoteWrapper back to the
 * main thread for processVote. processVote either acts at once for an online player or stores the
 * vote in QueuedVoteDatabase, which JoinEngine drains on join. Votes whose address equals this
 * instance's random fake host name are marked fake and add to neither the personal counts nor the
 * party counter.
 */
package net.tellabex.goliathvoteparty.engine;

import com.massivecraft.massivecore.Engine;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.UUID;

import net.tellabex.goliathvoteparty.GoliathVoteParty;
import net.tellabex.goliathvoteparty.coll.VPlayerColl;
import net.tellabex.goliathvoteparty.database.QueuedVoteDatabase;
import net.tellabex.goliathvoteparty.entity.Conf;
import net.tellabex.goliathvoteparty.entity.DataConf;
import net.tellabex.goliathvoteparty.entity.VPlayer;
import net.tellabex.goliathvoteparty.entity.wrapper.VoteWrapper;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;

public class VoteEngine extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final VoteEngine instance = new VoteEngine();
    public static VoteEngine get() { return instance; }

    /**
     * Random per instance, so a vote counts as fake only when its address matches this value,
     * which is handed out through getFakeHostName.
     */
    private final String fakeHostName = UUID.randomUUID().toString();

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @EventHandler
    protected void onVote(VotifierEvent event)
    {
        Bukkit.getScheduler().runTaskAsynchronously(GoliathVoteParty.get(), () ->
        {
            final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(event.getVote().getUsername());
            final boolean isFake = isFakeVote(event.getVote());

            UUID uuid = offlinePlayer.getUniqueId();
            long voteReceivedMs = System.currentTimeMillis();

            // The timestamp is taken on receipt, so a vote queued for an offline player keeps its
            // arrival time rather than its join time.
            VoteWrapper voteWrapper = new VoteWrapper(voteReceivedMs, uuid, event.getVote().getServiceName(), isFake);

            final VPlayer vPlayer = VPlayer.get(offlinePlayer.getUniqueId());

            if(!isFake)
            {
                vPlayer.addMonthlyVote();
                vPlayer.addTotalVote();
            }

            // isOnline is read when this main-thread task runs, not when the vote arrived.
            Bukkit.getScheduler().runTask(GoliathVoteParty.get(), () -> processVote(voteWrapper, offlinePlayer.isOnline()));
        });
    }

    public String getFakeHostName()
    {
        return fakeHostName;
    }

    public boolean isFakeVote(Vote vote)
    {
        return vote.getAddress().equals(fakeHostName);
    }

    public void processVote(VoteWrapper voteWrapper, boolean isOnline)
    {
        final boolean isFake = voteWrapper.isFakeVote();
        final VPlayer player = VPlayer.get(voteWrapper.getPlayerUUID());

        if(isOnline)
        {
            // Rewards and the broadcast run for fake votes too; only the party counter below skips
            // them.
            Conf.get().executeCommands(player.getPlayer());

            // Players whose vote-message toggle is true are left out of the broadcast.
            VPlayerColl.get().getAllOnline().stream()
                .filter(vPlayer -> !vPlayer.isVoteMessagedToggled())
                .forEach(vPlayer -> vPlayer.msg(Conf.get().msgVoteReceived, player.getName()));

            if(!isFake)
            {
                DataConf.get().incrementVotes();
            }
        }
        else
        {
            QueuedVoteDatabase.get().addStoredVote(voteWrapper);
        }
    }
}
