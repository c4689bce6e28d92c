/*
 * Revokes pending island invitations, either for the players named in the argument or for every
 * currently invited player when the argument is "all". Targets are resolved first, then the
 * sender's INVITE permission on their own island is checked. Each target that is not a member and
 * is still invited is notified, has its invite removed and gets a log entry. The log entries are
 * written in one batch. In "all" mode the per-player island notices and saves are replaced by one
 * summary message and one changed() call at the end.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.container.TypeSet;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandDeinvite extends IslandCommand {


    public CmdIslandDeinvite() {
        setDesc("De-invite specific players from the island");
        addAliases("uninvite");
        // The required parameter parses as a set of players; the literal word "all" is tested on
        // the raw text in perform before this type is read.
        addParameter(TypeSet.get(TypeAPlayer.get()), "players/all", true);
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        Set<APlayer> playerSet = new HashSet<>();
        // A mutable holder lets the lambda below read a flag that is assigned after declaration,
        // which a plain local could not be.
        AtomicBoolean all = new AtomicBoolean(false);

        // argAt(0) is the raw argument, so "ALL" or "All" also take this branch.
        if (argAt(0).equalsIgnoreCase("all")) {
            Set<UUID> invitedPlayers = senderIsland.getInvitedUUIDs();
            // With no pending invites the command aborts here, before anything is changed or
            // logged.
            if (invitedPlayers.isEmpty()) throw new MassiveException().addMsg(LangConf.get().msgDeinviteNoneInvited);
            all.set(true);

            // Invited UUIDs are turned into player entities so that both branches feed the same
            // loop.
            invitedPlayers.forEach(uuid -> playerSet.add(APlayer.get(uuid)));
        } else {
            playerSet.addAll(readArgAt(0));
        }

        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.INVITE, true)) return;

        IslandLogsDatabase database = IslandLogsDatabase.get();

        List<IslandLogsDatabase.LogEntry> logs = new ArrayList<>();
        playerSet.forEach(player -> {
            // Members of the island are skipped with a message and get no log entry.
            if (player.getIsland().equals(senderIsland)) {
                msg(LangConf.get().msgDeinviteAlreadyMember, player.getName());
                return;
            }

            //v A check to make sure the player is still invited v//

            if (senderIsland.isInvited(player.getUuid())) {
                player.msg(LangConf.get().msgDeinviteRevoked, senderAPlayer.getName(), senderIsland.describeTo(player));
                // In "all" mode the island-wide notice for each player is suppressed in favour of
                // the single summary at the end.
                if (!all.get()) {
                    senderIsland.msg(LangConf.get().msgDeinviteRevokedIsland, senderAPlayer.describeTo(senderIsland), player.describeTo(senderIsland));
                }

                senderIsland.removeInvitedUUID(player.getUuid());
                logs.add(new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), senderAPlayer.getName() + " deinvited " + player.getName() + " from the island."));
                // Single mode saves after each removal; "all" mode defers to one changed() call
                // after the loop.
                if (!all.get()) senderIsland.changed();
            }
        });

        // The batch can be empty when no target was still invited.
        database.addLogs(senderIsland, logs);

        if (all.get()) {
            // The count is the size of the target set, which in "all" mode is the number of
            // invites found at the start; three invited UUIDs report "3".
            senderIsland.msg(LangConf.get().msgDeinviteRevokedAll, senderAPlayer.getName(), NumberUtil.format(playerSet.size()));
            senderIsland.changed();
        }
    }
}
