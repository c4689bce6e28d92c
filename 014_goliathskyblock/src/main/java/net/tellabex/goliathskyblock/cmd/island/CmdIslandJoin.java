/*
 * Moves a player onto an island, either the sender or, with the JOIN_OTHERS permission, another
 * player. Checks run in a fixed order: pending island creation, permission, existing membership,
 * member cap, ban list, whether the player already has a normal island, then an invite. The cap,
 * ban and invite checks are waived for an overriding sender. On success the player, island and
 * sender are messaged, the player joins, the invite is consumed, and a log entry records either a
 * self-join or a move by the sender.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.tasks.IslandCreateTask;

public class CmdIslandJoin extends IslandCommand
{
    public CmdIslandJoin()
    {
        setDesc("join an island");

        addParameter(TypeIsland.get(), "island");
        // Without a second argument the target defaults to the sender, shown in help as "you".
        addParameter(TypeAPlayer.get(), "player", "you");
        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        // Get the Island
        Island island = readArg();

        APlayer aPlayer = readArg(senderAPlayer);
        Island aPlayerIsland = aPlayer.getIsland();

        // A player whose island is still pending creation is refused before any other check.
        if (IslandCreateTask.get().isPendingCreation(aPlayer.getUuid()))
        {
            msg(LangConf.get().msgMustWaitForCreation);
            return;
        }

        boolean samePlayer = aPlayer.equals(senderAPlayer);

        if (!samePlayer && !Permission.JOIN_OTHERS.has(sender, true))
        {
            return;
        }

        if (island.equals(aPlayerIsland))
        {
            msg(LangConf.get().msgJoinAlreadyMember, aPlayer.describeTo(senderAPlayer), samePlayer ? "are" : "is", island.describeTo(senderAPlayer));
            return;
        }

        // A maximum of zero or less turns the cap off. With a maximum of 4 and 4 current members
        // the join is refused; with 3 members it goes on.
        if (!senderAPlayer.isOverriding() && island.getMaxMemberSize() > 0 && island.getCurrentMemberSize() >= island.getMaxMemberSize())
        {
            msg(LangConf.get().msgJoinIslandFull, island.describeTo(aPlayer), NumberUtil.format(island.getMaxMemberSize()), aPlayer.describeTo(senderAPlayer));
            return;
        }

        if (!senderAPlayer.isOverriding() && island.isBannedPlayer(aPlayer.getUuid()))
        {
            msg(LangConf.get().msgJoinBanned, aPlayer.describeTo(senderAPlayer, true), samePlayer ? "are" : "is", island.describeTo(senderAPlayer));
            return;
        }

        // Only a player whose current island is not normal gets past here, so a member of another
        // normal island is refused.
        if (aPlayerIsland.isNormal())
        {
            msg(LangConf.get().msgJoinAlreadyOnIsland, aPlayer.describeTo(senderAPlayer), samePlayer ? "your" : "their");
            return;
        }

        // Without an invite, a player trying to join for themself also triggers a notice to the
        // island's members; a player being moved by someone else does not.
        if (!island.isInvited(aPlayer.getUuid()) && !senderAPlayer.isOverriding())
        {
            msg(LangConf.get().msgJoinRequiresInvite);
            if (samePlayer)
            {
                island.msg(LangConf.get().msgJoinTriedToJoin, aPlayer.describeTo(island, true));
            }
            return;
        }

        if (!samePlayer)
        {
            aPlayer.msg(LangConf.get().msgJoinMoved, senderAPlayer.describeTo(aPlayer, true), island.getName());
        }

        island.msg(LangConf.get().msgJoinJoinedIsland, aPlayer.describeTo(island, true));
        msg(LangConf.get().msgJoinJoined, aPlayer.describeTo(senderAPlayer, true), island.getName());

        aPlayer.joinIsland(island);

        // The invite is removed right after joinIsland, so one invite serves one join.
        island.removeInvitedUUID(aPlayer.getUuid());

        if (samePlayer)
        {
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), Txt.parse("%s joined the island.", aPlayer.getName())));
        } else
        {
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), Txt.parse("%s moved the player %s into the island.", senderAPlayer.getName(), aPlayer.getName())));
        }
    }
}
