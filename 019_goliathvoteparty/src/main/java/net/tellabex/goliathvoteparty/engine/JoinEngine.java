/*
 * Replays votes queued while a player was offline once that player joins, reading them from
 * QueuedVoteDatabase by UUID and passing each to VoteEngine.processVote.
 */
package net.tellabex.goliathvoteparty.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathvoteparty.database.QueuedVoteDatabase;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEngine extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final JoinEngine instance = new JoinEngine();
    public static JoinEngine get() { return instance; }

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        final Player player = event.getPlayer();

        // Process votes that were queued while the player was offline
        QueuedVoteDatabase.get().getStoredVotes(player.getUniqueId(), (list) ->
            list.forEach(voteWrapper -> VoteEngine.get().processVote(voteWrapper, true)));
    }
}
