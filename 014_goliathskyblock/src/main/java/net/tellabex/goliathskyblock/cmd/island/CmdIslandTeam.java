/*
 * Opens the team management GUI for an island, defaulting to the sender's own island. The
 * ReqHasIsland requirement must pass before perform runs.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.guis.IslandTeamGui;

public class CmdIslandTeam extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandTeam() {
        // <>
        this.setDesc("View and manage the members of an island");
        // The promote and demote aliases run this same command and just open the GUI. They take no
        // separate action.
        this.addAliases("members", "promote", "demote");

        // [island]
        this.addParameter(TypeIsland.get(), "island", "you");

        // REQS
        this.addRequirements(ReqHasIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        // When the island argument is omitted, the sender's own island is used.
        Island targetIsland = this.readArg(this.senderIsland);

        new IslandTeamGui(this.me, targetIsland).open();
    }
}
