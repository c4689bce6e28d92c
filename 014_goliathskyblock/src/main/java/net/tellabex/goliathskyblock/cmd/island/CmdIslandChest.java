/*
 * Parent island chest command for players who have an island. Its public fields hold the log and
 * open subcommands, each built once together with this command.
 */
package net.tellabex.goliathskyblock.cmd.island;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;

public class CmdIslandChest extends IslandCommand {

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    public CmdIslandChestLog cmdIslandChestLog = new CmdIslandChestLog();
    public CmdIslandChestOpen cmdIslandChestOpen = new CmdIslandChestOpen();

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandChest() {
        // Description
        this.setDesc("Manage your island chest");

        // Requirements
        this.addRequirements(ReqHasIsland.get());
    }

}
