/*
 * Root "reaction" command, kept as one shared instance, whose only behaviour is grouping the
 * "time" and "top" subcommands registered in its constructor.
 */
package net.tellabex.goliathreactions.command;

import com.massivecraft.massivecore.command.MassiveCommand;

import net.tellabex.goliathreactions.command.reaction.ReactionTimeCmd;
import net.tellabex.goliathreactions.command.reaction.ReactionTopCmd;

public class ReactionCommand extends MassiveCommand {
    private static final ReactionCommand instance = new ReactionCommand();

    public static ReactionCommand get() {
        return instance;
    }

    private ReactionCommand() {
        this.setAliases("reaction");
        this.setDesc("Check information about reactions");

        this.addChild(new ReactionTimeCmd());
        this.addChild(new ReactionTopCmd());
    }
}
