/*
 * Lifts an island ban on a player. The steps run in a fixed order: check the sender's BAN island
 * permission, confirm the target is actually banned, announce the unban to the island, write a log
 * entry, and only then remove the ban.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandUnban extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandUnban() {
        // <>
        this.setDesc("Unban a player from your island");

        // <player>
        this.addParameter(TypeAPlayer.get(), "player");

        // REQS
        this.addRequirements(ReqHasIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        APlayer bannedAPlayer = this.readArg();

        // Unbanning uses the same BAN permission as banning. Without it the command stops here and
        // this method sends no message of its own.
        if (!this.senderIsland.hasPerm(this.senderAPlayer, IslandPerm.BAN, true)) {
            return;
        }
        // Bans are checked and removed by UUID rather than by name.
        if (!this.senderIsland.isBannedPlayer(bannedAPlayer.getUuid())) {
            msg(LangConf.get().msgUnbanNotBanned);
            return;
        }

        // Both names are described relative to the sender's island. This broadcast goes out before
        // the ban is actually removed.
        this.senderIsland.msg(LangConf.get().msgUnbanUnbanned, this.senderAPlayer.describeTo(this.senderIsland), bannedAPlayer.describeTo(this.senderIsland));

        // Write into the logs
        IslandLogsDatabase.get().addLog(this.senderIsland, new IslandLogsDatabase.LogEntry(
          System.currentTimeMillis(),
          this.senderAPlayer.getName() + " has unbanned " + bannedAPlayer.getName() + " from the island."
        ));

        // Removal comes last, after the island message and the log entry. If either earlier step
        // throws, the ban stays in place.
        this.senderIsland.removeBannedPlayer(bannedAPlayer.getUuid());
    }
}
