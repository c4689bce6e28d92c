/*
 * Player-only subcommand that lists players by monthly vote count, highest first, one page at a
 * time through MassiveCore's Pager.
 */
package net.tellabex.goliathvoteparty.command.vote;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.pager.Pager;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathvoteparty.coll.VPlayerColl;
import net.tellabex.goliathvoteparty.entity.VPlayer;

public class VoteTopCmd extends MassiveCommand {
    public VoteTopCmd() {
        // Aliases
        this.setAliases("top");

        // Desc
        this.setDesc("View the monthly top voters");

        // Args
        this.addParameter(Parameter.getPage());

        // Requirement
        this.addRequirements(
                RequirementIsPlayer.get()
        );
    }

    /**
     * Players with zero monthly votes are left out, so the list is empty when nobody has voted
     * this month.
     */
    @Override
    public void perform() throws MassiveException {
        int page = this.readArg();

        // Players with monthly votes, most first.
        List<VPlayer> voters = VPlayerColl.get().getAll().stream()
                .filter(vPlayer -> vPlayer.getMonthlyVotes() > 0)
                .sorted(Comparator.comparingInt(VPlayer::getMonthlyVotes).reversed())
                .collect(Collectors.toList());

        // index + 1 turns the pager's zero-based index into a 1-based rank, so index 0 prints #1.
        Pager<VPlayer> pager = new Pager<>(this, "Monthly Top Voters", page, voters, (vPlayer, index) ->
                "<h>#" + (index + 1) + " <v>" + vPlayer.getName() + " <i>- <h>" + NumberUtil.format(vPlayer.getMonthlyVotes()) + " <i>votes");
        // message() sends the requested page to the sender.
        pager.message();
    }
}
