/*
 * Hidden subcommand, gated by vote.admin, that reports a chosen player's monthly and total vote
 * counts using the configured lookup message.
 */
package net.tellabex.goliathvoteparty.command.vote;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathvoteparty.command.type.TypeVPlayer;
import net.tellabex.goliathvoteparty.entity.Conf;
import net.tellabex.goliathvoteparty.entity.VPlayer;

public class VoteLookupCmd extends MassiveCommand {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    public VoteLookupCmd() {
        // Aliases
        this.setAliases("lookup");

        // Visibility
        this.setVisibility(Visibility.SECRET);

        // Desc
        this.setDesc("Lookup vote information on a player");

        // Args
        this.addParameter(TypeVPlayer.get(), "target");

        // Requirement
        this.addRequirements(
                RequirementHasPerm.get("vote.admin")
        );
    }

    /**
     * readArg returns the VPlayer resolved by TypeVPlayer; a name it cannot resolve makes readArg
     * throw a MassiveException, ending the command.
     */
    @Override
    public void perform() throws MassiveException {
        // Read and verify target player.
        VPlayer vPlayer = this.readArg();

        // Arguments fill the message's placeholders in this order: name, monthly votes, total
        // votes; both counts go through NumberUtil.format before display.
        msg(
                Conf.get().msgVoteLookup,
                vPlayer.getName(),
                NumberUtil.format(vPlayer.getMonthlyVotes()),
                NumberUtil.format(vPlayer.getTotalVotes())
        );
    }
}
