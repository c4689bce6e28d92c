/*
 * Opens the island bank menu for the sending player, bound to the sender's own island.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.guis.bank.MainIslandBankGui;

public class CmdIslandBankOpen extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandBankOpen() {
        // Spastic removal
        this.removeSpasticPerms();

        // Aliases
        this.setAliases("open");

        // Description
        this.setDesc("Open your island bank");

        // Requirements
        this.addRequirements(ReqHasIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // The menu gets the command's player and the sender's island. ReqHasIsland makes the
        // sender have an island, and no island permission is checked here.
        MainIslandBankGui gui = new MainIslandBankGui(me, senderIsland);
        gui.open();
    }

}
