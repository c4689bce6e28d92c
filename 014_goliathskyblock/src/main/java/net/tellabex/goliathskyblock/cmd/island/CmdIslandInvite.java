/*
 * Sends island invitations to one or more players, given as a set argument, for a sender who has
 * an island and passes the island's INVITE permission. Each player is checked in turn for
 * membership, the island's ban list and its pending invites. A player who fails any check causes a
 * notice to the sender and is skipped. The rest are messaged, offered a clickable join suggestion,
 * announced to the island and recorded as invited.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.container.TypeSet;
import com.massivecraft.massivecore.mson.Mson;

import java.util.Set;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.bukkit.ChatColor;

public class CmdIslandInvite extends IslandCommand
{
    public CmdIslandInvite()
    {
        setDesc("invite players to your island");

        // The true flag lets this parameter take the rest of the command line, so several names
        // can be given in one call.
        addParameter(TypeSet.get(TypeAPlayer.get()), "players", true);
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        Set<APlayer> aPlayers = readArg();

        // hasPerm decides alone; when it returns false the command stops without a message of its
        // own.
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.INVITE, true))
        {
            return;
        }

        aPlayers.forEach(aPlayer ->
        {
            if (aPlayer.getIsland().equals(senderIsland))
            {
                msg(LangConf.get().msgInviteAlreadyMember, aPlayer.describeTo(senderAPlayer));
                // This return leaves only the lambda, so the loop moves on to the next player.
                return;
            }

            if (senderIsland.isBannedPlayer(aPlayer.getUuid()))
            {
                msg(LangConf.get().msgInviteBanned, aPlayer.describeTo(senderAPlayer));
                return;
            }

            if (senderIsland.isInvited(aPlayer.getUuid()))
            {
                msg(LangConf.get().msgInviteAlreadyInvited, aPlayer.describeTo(senderAPlayer));
                return;
            }

            aPlayer.msg(LangConf.get().msgInvitedToIsland, senderAPlayer.getName(), senderIsland.describeTo(aPlayer));
            // suggest fills the invitee's chat with the join command and the island name with
            // colour codes stripped, so the suggested text is plain.
            aPlayer.message(Mson.parse(LangConf.get().msgInvitedClickHere, senderIsland.describeTo(aPlayer))
                    .suggest(CmdIsland.get().cmdIslandJoin, ChatColor.stripColor(senderIsland.getName())));
            senderIsland.msg(LangConf.get().msgInvitedIsland, senderAPlayer.describeTo(senderIsland), aPlayer.getName());

            // The UUID is stored only for players who passed every check, after all three messages
            // have gone out.
            senderIsland.addInvitedUUID(aPlayer.getUuid());
        });
    }
}
