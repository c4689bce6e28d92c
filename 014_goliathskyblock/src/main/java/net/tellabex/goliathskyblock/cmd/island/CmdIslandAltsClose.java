/*
 * Closes the sender's island to alts joining without an invite. After a MANAGE_ALTS check it
 * clears the open flag, tells the island who changed it, and writes a timestamped log entry.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandAltsClose extends IslandCommand {

    public CmdIslandAltsClose() {
        this.removeSpasticPerms();
        this.setAliases("close");
        this.setDesc("Mark your island alts as closed to the public");
        this.addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        Island island = this.senderIsland;
        APlayer player = this.senderAPlayer;
        // ReqHasIsland must pass before this point, so senderIsland is expected to be set. On a
        // failed check the command returns without sending any message itself.
        if (!island.hasPerm(player, IslandPerm.MANAGE_ALTS, true)) return;

        // Change island
        island.setAltsOpen(false);
        // The flag is never read first, so the announcement and the log entry are written even
        // when alts were already closed.
        island.msg(LangConf.get().msgAltsClosedChanged, player.getName());

        // Log
        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " toggled island alts to closed."));
    }
}
