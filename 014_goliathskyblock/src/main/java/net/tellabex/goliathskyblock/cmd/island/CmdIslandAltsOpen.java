/*
 * Opens the sender's island to any player joining as an alt without an invite; it is the
 * counterpart of the close subcommand. After a MANAGE_ALTS check it sets the open flag, tells the
 * island who changed it, and writes a timestamped log entry.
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

public class CmdIslandAltsOpen extends IslandCommand {

    public CmdIslandAltsOpen() {
        this.removeSpasticPerms();
        this.setAliases("open");
        this.setDesc("Mark your island alts as open to the public");
        this.addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        Island island = this.senderIsland;
        APlayer player = this.senderAPlayer;
        // On a failed permission check the command returns without sending any message itself, and
        // the flag is left as it was.
        if (!island.hasPerm(player, IslandPerm.MANAGE_ALTS, true)) return;

        // Change island
        island.setAltsOpen(true);
        // The flag is never read first, so the announcement and the log entry are written even
        // when alts were already open.
        island.msg(LangConf.get().msgAltsOpenChanged, player.getName());

        // Log
        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " toggled island alts to opened."));
    }

}
