/*
 * Player-only /vote command: run without a subcommand it sends the configured voting links
 * message, and its four children handle lookup, monthly reset, the top list and fake votes.
 */
package net.tellabex.goliathvoteparty.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathvoteparty.command.vote.VoteFakeVoteCmd;
import net.tellabex.goliathvoteparty.command.vote.VoteLookupCmd;
import net.tellabex.goliathvoteparty.command.vote.VoteResetCmd;
import net.tellabex.goliathvoteparty.command.vote.VoteTopCmd;
import net.tellabex.goliathvoteparty.entity.Conf;

public class VoteCommand extends MassiveCommand {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static final VoteCommand i = new VoteCommand();

    public static VoteCommand get() {
        return i;
    }

    /**
     * Private constructor; the single instance lives in the static field and is reached through
     * get().
     */
    private VoteCommand() {
        // Alias
        this.setAliases("vote");

        // Description
        this.setDesc("View the voting links");

        // Children
        this.addChild(new VoteLookupCmd());
        // Children are matched by their aliases: "lookup", "reset", "top" and "fakevote".
        this.addChild(new VoteResetCmd());
        this.addChild(new VoteTopCmd());
        this.addChild(new VoteFakeVoteCmd());

        // Requirements
        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        // Conf.get() is read on every run, so the message follows whatever Conf singleton is
        // installed at that moment.
        msg(Conf.get().msgVotes);
    }
}
