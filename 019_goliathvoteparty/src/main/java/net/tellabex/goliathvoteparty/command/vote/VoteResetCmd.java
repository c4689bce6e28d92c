/*
 * Hidden subcommand, gated by voteparty.admin, that starts a new month: it calls resetMonthlyVote
 * on every VPlayer in the collection, then DataConf.resetVotes for the shared count, then sends
 * the configured confirmation.
 */
package net.tellabex.goliathvoteparty.command.vote;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathvoteparty.coll.VPlayerColl;
import net.tellabex.goliathvoteparty.entity.Conf;
import net.tellabex.goliathvoteparty.entity.DataConf;
import net.tellabex.goliathvoteparty.entity.VPlayer;

public class VoteResetCmd extends MassiveCommand {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    public VoteResetCmd() {
        // Aliases
        this.setAliases("reset");

        // Visibility
        this.setVisibility(Visibility.SECRET);

        // Desc
        this.setDesc("Reset the monthly votes of all players");

        // Requirement
        this.addRequirements(
                RequirementHasPerm.get("voteparty.admin")
        );

    }

    /**
     * Players are reset before the shared count, and nothing asks for confirmation, so a single
     * run clears the month at once.
     */
    @Override
    public void perform() throws MassiveException {
        // Reset votes for each player.
        VPlayerColl.get().getAll().forEach(VPlayer::resetMonthlyVote);

        // Reset the total monthly votes.
        DataConf.get().resetVotes();

        // Message.
        msg(
                Conf.get().msgVotesReset
        );
    }
}
