/*
 * Parent bank command for players who have an island. Its two public fields hold the log and open
 * subcommands, each built once together with this command.
 */
package net.tellabex.goliathskyblock.cmd.island;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;

public class CmdIslandBank extends IslandCommand {

    public CmdIslandBankLog cmdIslandBankLog = new CmdIslandBankLog();
    public CmdIslandBankOpen cmdIslandBankOpen = new CmdIslandBankOpen();

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandBank() {
        // Description
        this.setDesc("Manage your island chest");

        // Requirements
        this.addRequirements(ReqHasIsland.get());
    }

}
