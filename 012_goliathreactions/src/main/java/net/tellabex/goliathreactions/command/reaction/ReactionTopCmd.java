/*
 * Player-only subcommand that loads every stored reaction count and opens a ReactionTopGui showing
 * them to the sender.
 */
package net.tellabex.goliathreactions.command.reaction;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathreactions.database.ReactionTopDatabase;
import net.tellabex.goliathreactions.gui.ReactionTopGui;

public class ReactionTopCmd extends MassiveCommand {
    public ReactionTopCmd() {
        this.setAliases("top");
        this.setDesc("View the top reactions");

        // This requirement is what lets perform() use me as the viewing player.
        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        // getReactions runs the query on this thread and then invokes the callback, so the GUI
        // opens before this method returns.
        ReactionTopDatabase.get().getReactions(data -> new ReactionTopGui(me, data).open());
    }
}
