/*
 * Lets a member leave their island: the island is told, a log entry is written, and then
 * leaveIsland runs. A member with the LEADER role is refused.
 */
package net.tellabex.goliathskyblock.cmd.island;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Rel;

public class CmdIslandLeave extends IslandCommand
{
    public CmdIslandLeave()
    {
        setDesc("leave your current island");

        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform()
    {
        if (senderAPlayer.getRole() == Rel.LEADER)
        {
            msg(LangConf.get().msgLeaveLeader);
            return;
        }

        // The message and log use senderIsland before leaveIsland runs.
        senderIsland.msg(LangConf.get().msgLeaveLeft, senderAPlayer.describeTo(senderIsland, true));

        IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), senderAPlayer.getName() + " left the island."));

        senderAPlayer.leaveIsland();
    }
}
