/*
 * Bans a player from the sender's own island. After the sender's BAN permission and a chain of
 * refusal checks, it tells the island, ejects the target from the island's land, stores the
 * target's UUID in the island's ban set and writes a log line. When the target belongs to the same
 * island, rank is checked first, and after the ban the target is taken off the invite list and
 * leaves the island.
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

public class CmdIslandBan extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandBan() {
        // Description
        this.setDesc("Ban a player from your island");

        // Parameters
        this.addParameter(TypeAPlayer.get(), "player");

        // Requirements
        this.addRequirements(ReqHasIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // Fetch
        APlayer bannedPlayer = this.readArg();

        // The target's island is fetched before any checks, because membership decides which
        // checks apply and whether the target later leaves.
        Island bannedIsland = bannedPlayer.getIsland();
        // Uses reference equality, so the target counts as a member only when both players hold
        // the very same island instance.
        boolean bannedPerson = bannedIsland == senderIsland;

        // Checked before everything else, so a sender without BAN gets no other message from this
        // method; the true flag is passed on to hasPerm.
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.BAN, true)) return;

        // Players cannot ban themselves
        if (senderAPlayer.equals(bannedPlayer)) {
            msg(LangConf.get().msgBanSelf);
            return;
        }

        // Scope down to only people in their island
        if (bannedPerson && !senderAPlayer.isOverriding()) {
            // Check if the leader isn't being banned
            if (bannedPlayer.getRole() == Rel.LEADER) {
                msg(LangConf.get().msgBanLeader);
                return;
            } else if (bannedPlayer.getRelationTo(bannedIsland).isMoreThan(senderAPlayer.getRelationTo(bannedIsland))) {
                msg(LangConf.get().msgBanHigherRel);
                return;
            } else if (bannedPlayer.getRole() == senderAPlayer.getRole()) {
                msg(LangConf.get().msgBanSameRel);
                return;
            }
        }

        // These two refusals apply to outsiders and members alike, and even when the sender is
        // overriding.
        if (senderIsland.isBannedPlayer(bannedPlayer.getUuid())) {
            msg(LangConf.get().msgBanAlready);
            return;
        } else if (bannedPlayer.isOverriding()) {
            // Players in override mode cannot be banned
            msg(LangConf.get().msgBanCannot);
            return;
        }

        // The announcement is sent before the target is ejected or removed from the island.
        senderIsland.msg(LangConf.get().msgBanBanned, senderAPlayer.describeTo(senderIsland, true), bannedPlayer.getName());

        if (bannedPerson) {
            bannedPlayer.msg(
                    LangConf.get().msgBanSame,
                    senderAPlayer.describeTo(bannedPlayer, true),
                    senderIsland.describeTo(bannedPlayer)
            );
        }

        // Every target, member or not, is ejected from the island's land before their UUID joins
        // the ban set.
        bannedPlayer.ejectFromIslandLand(senderIsland);
        senderIsland.addBannedPlayer(bannedPlayer.getUuid());

        IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(),
                senderAPlayer.getName() + " banned " + bannedPlayer.getName() + " from the island."));

        if (bannedPerson) {
            // A leader can only reach this point when the sender was overriding, since the leader
            // refusal is skipped in override mode; a new leader is found before the target leaves.
            if (bannedPlayer.getRole() == Rel.LEADER) {
                senderIsland.findNewLeader();
            }

            senderIsland.removeInvitedUUID(bannedPlayer.getUuid());
            bannedPlayer.leaveIsland();
        }
    }

}
