package net.tellabex.goliathvoteparty.command.vote;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

/**
 * The "top" child of /vote. Only players may run it.
 */
public class VoteTopCmd extends MassiveCommand {
    public VoteTopCmd() {
        // Aliases
        this.setAliases("top");

        // Desc
        this.setDesc("View the monthly top voters");

        // Requirement
        this.addRequirements(
                RequirementIsPlayer.get()
        );
    }

    @Override
    public void perform() throws MassiveException {
    }
}
