/*
 * Removes a member from an island on the sender's behalf, or from any island when the sender is
 * overriding. Without override, the sender must share the target's island and outrank them, and
 * the target may be neither the leader nor an overriding player. The island's KICK permission must
 * also pass, and kicking oneself is always refused. The island, the kicked player and, for another
 * island, the sender are messaged, a log entry is written, and then the player leaves.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;

public class CmdIslandKick extends IslandCommand
{
    public CmdIslandKick()
    {
        setDesc("kick a player from your island");

        addParameter(TypeAPlayer.get(), "player");
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        APlayer aPlayer = readArg();
        // The island comes from the target, not the sender, so an overriding sender acts on the
        // target's own island.
        Island island = aPlayer.getIsland();

        boolean sameIsland = island.equals(senderIsland);

        if (!sameIsland && !senderAPlayer.isOverriding())
        {
            msg(LangConf.get().msgKickNotInIsland);
            return;
        }

        if (aPlayer.equals(senderAPlayer))
        {
            msg(LangConf.get().msgKickSelf);
            return;
        }

        if (aPlayer.getRole() == Rel.LEADER && !senderAPlayer.isOverriding())
        {
            msg(LangConf.get().msgKickLeader);
            return;
        }

        // Together with the equal-rank check below, this leaves only targets ranked below the
        // sender.
        if (aPlayer.getRole().isMoreThan(senderAPlayer.getRole()) && !senderAPlayer.isOverriding())
        {
            msg(LangConf.get().msgKickHigherRank);
            return;
        }

        if (aPlayer.getRole().equals(senderAPlayer.getRole()) && !senderAPlayer.isOverriding())
        {
            msg(LangConf.get().msgKickRankEqual);
            return;
        }

        if (aPlayer.isOverriding() && !senderAPlayer.isOverriding())
        {
            msg(LangConf.get().msgKickCannot);
            return;
        }

        // The permission is checked on the target's island, which is the sender's own unless the
        // sender is overriding.
        if (!island.hasPerm(senderAPlayer, IslandPerm.KICK, true))
        {
            return;
        }

        island.msg(LangConf.get().msgKickKickedIsland, senderAPlayer.describeTo(island, true), aPlayer.describeTo(island, true));
        aPlayer.msg(LangConf.get().msgKickKicked, senderAPlayer.describeTo(aPlayer, true), island.getName());
        if (!sameIsland)
        {
            msg(LangConf.get().msgKickKickedOther, aPlayer.describeTo(senderAPlayer, true), island.getName());
        }

        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), senderAPlayer.getName() + " kicked " + aPlayer.getName() + " from the island."));

        // This is reached with a leader only when the sender is overriding, since otherwise the
        // leader check above stops it; findNewLeader runs before leaveIsland.
        if (aPlayer.getRole() == Rel.LEADER)
        {
            island.findNewLeader();
        }

        aPlayer.leaveIsland();
    }
}
