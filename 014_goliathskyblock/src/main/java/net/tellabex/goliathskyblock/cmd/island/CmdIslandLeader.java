/*
 * Hands leadership of the sender's island to another member, for a sender who is at least leader.
 * The target must be on the sender's island and, unless the sender is overriding, must be a
 * co-leader other than the sender. Every current leader is demoted to co-leader before the target
 * is promoted, and then the change is logged and announced to the island.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasAtLeastRole;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Rel;

public class CmdIslandLeader extends IslandCommand
{
    public CmdIslandLeader()
    {
        setDesc("Transfer ownership of your island");

        addParameter(TypeAPlayer.get(), "player");
        addRequirements(ReqHasIsland.get(), ReqHasAtLeastRole.get(Rel.LEADER));
    }

    @Override
    public void perform() throws MassiveException
    {
        APlayer aPlayer = readArg();

        // Check if they are in an island
        if (!aPlayer.hasIsland())
        {
            // hasIsland is checked first, so the island comparison below only runs for players who
            // have an island.
            msg(LangConf.get().msgLeaderNotInIsland);
            return;
        }

        // Check if they are in the same island
        if (!aPlayer.getIsland().equals(senderIsland))
        {
            msg(LangConf.get().msgLeaderNotSameIsland);
            return;
        }

        // Override lifts the self and co-leader checks, but not the two island checks above.
        boolean overriding = senderAPlayer.isOverriding();

        // Is it themselves
        if (aPlayer.equals(senderAPlayer) && !overriding)
        {
            msg(LangConf.get().msgLeaderSelf);
            return;
        }

        // Only a co-leader can be promoted to leader
        if (aPlayer.getRole() != Rel.COLEADER && !overriding)
        {
            msg(LangConf.get().msgLeaderNotCo);
            return;
        }

        // Update current leader to co-leader
        senderIsland.getAPlayersWhereRole(Rel.LEADER).forEach(aP -> aP.setRole(Rel.COLEADER));

        // Set new leader
        aPlayer.setRole(Rel.LEADER);

        // After the demotion pass only the target holds LEADER; an overriding leader who names
        // themself is demoted and then promoted again, ending as leader.
        IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), senderAPlayer.getName() + " has promoted " + aPlayer.getName() + " to leader of the island."));

        // Message the island
        senderIsland.msg(LangConf.get().msgLeaderPromoted, senderAPlayer.getName(), aPlayer.getName());
    }
}
