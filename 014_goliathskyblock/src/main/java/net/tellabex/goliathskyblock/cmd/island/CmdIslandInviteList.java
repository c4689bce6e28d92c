/*
 * Lists the UUIDs invited to the sender's island, one page at a time, and renders each as that
 * player's description as seen by the sender. The sender needs an island and the INVITELIST
 * permission node, and the island's INVITE permission is also checked before the page is read.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;

import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;

public class CmdIslandInviteList extends IslandCommand
{
    public CmdIslandInviteList()
    {
        removeSpasticPerms();

        setAliases("invitelist");
        setDesc("View invited players to your island");

        addParameter(Parameter.getPage());
        addRequirements(ReqHasIsland.get(), RequirementHasPerm.get(Permission.INVITELIST));
    }

    @Override
    public void perform() throws MassiveException
    {
        // The island-level check uses IslandPerm.INVITE, the same one that guards sending invites.
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.INVITE, true))
        {
            return;
        }

        int page = readArg();

        Set<UUID> invitedUUIDs = senderIsland.getInvitedUUIDs();
        // Pager picks the requested page from the set and builds each line from its UUID through
        // APlayer.get, so a line shows the player's description rather than the raw UUID.
        Pager<UUID> pager = new Pager<>(this, "Invited Players", page, invitedUUIDs, (uuid, index) -> Mson.parse(APlayer.get(uuid).describeTo(senderAPlayer)));
        pager.message();
    }
}
