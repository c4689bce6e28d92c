/*
 * Adds a named player to the sender's island's invited-alt set after a MANAGE_ALTS check. Each new
 * invite is announced to the island and logged, while a repeated invite only messages the sender.
 * The invite does not make the player an alt; joining happens through the join subcommand.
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

public class CmdIslandAltsInvite extends IslandCommand {

    public CmdIslandAltsInvite() {
        this.removeSpasticPerms();
        this.setAliases("invite");
        this.setDesc("Invite an alt to your island");
        this.addParameter(TypeAPlayer.get(), "target");
        this.addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        APlayer alt = (APlayer) this.readArg();
        APlayer player = this.senderAPlayer;
        Island island = this.senderIsland;
        if (!island.hasPerm(player, IslandPerm.MANAGE_ALTS, true)) return;

        // The duplicate check comes before the island check. An invited player who has since
        // gained an island still gets the "already invited" reply.
        if (island.isInvitedAlt(alt.getUuid())) {
            player.msg(LangConf.get().msgAltsInvitedAlready);
        } else {
            // Refused when the target already has an island, so invites go only to players without
            // one. Nothing is changed or logged in that case.
            if (alt.hasIsland()) { player.msg(LangConf.get().msgAltsInvitedAlreadyGot); return; }
            island.addInvitedAlt(alt.getUuid());
            island.msg(LangConf.get().msgAltsInvitedIsland, player.getName(), alt.getName());
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " invited " + alt.getName() + " to be an alt."));
        }
    }

}
