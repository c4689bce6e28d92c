/*
 * Hidden admin subcommand, gated by vote.admin, that builds a Votifier Vote for the chosen player
 * and service name and fires it as a VotifierEvent, so it reaches the same event listeners as a
 * vote received from a voting site.
 */
package net.tellabex.goliathvoteparty.command.vote;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.Date;

import net.tellabex.goliathvoteparty.command.type.TypeVPlayer;
import net.tellabex.goliathvoteparty.engine.VoteEngine;
import net.tellabex.goliathvoteparty.entity.VPlayer;

import org.bukkit.Bukkit;

public class VoteFakeVoteCmd extends MassiveCommand {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    public VoteFakeVoteCmd() {
        // Alias
        this.addAliases("fakevote");

        // Desc
        this.setDesc("Create a fake vote");

        // Visibility
        this.setVisibility(Visibility.SECRET);

        // Args
        this.addParameter(TypeVPlayer.get(), "target");
        this.addParameter(TypeString.get(), "service");

        // Requirements
        this.addRequirements(
                RequirementHasPerm.get("vote.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        // Read and verify target from command.
        VPlayer vPlayer = this.readArg();
        // The service argument is used as the service name exactly as typed.
        String serviceName = this.readArg();

        Vote vote = new Vote();
        vote.setUsername(vPlayer.getName());
        // The timestamp is the current time in Date.toString() form.
        vote.setTimeStamp(new Date().toString());
        // The address is VoteEngine's fake host name instead of a real sender's address.
        vote.setAddress(VoteEngine.get().getFakeHostName());
        vote.setServiceName(serviceName);

        VotifierEvent votifierEvent = new VotifierEvent(vote);
        // Bukkit calls the registered listeners synchronously within this call.
        Bukkit.getPluginManager().callEvent(votifierEvent);
    }
}
