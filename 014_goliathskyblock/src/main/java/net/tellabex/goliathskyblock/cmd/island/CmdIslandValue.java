/*
 * Opens IslandValueGui for the sending player. The command is hidden from help and also answers to
 * "worth". It needs a player sender and ReqValueEnabled to pass before perform runs. It takes no
 * arguments and reads no island.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqValueEnabled;
import net.tellabex.goliathskyblock.guis.IslandValueGui;

public class CmdIslandValue extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandValue() {
        // <>
        this.addAliases("worth");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("View the value of all items on the server");

        // REQS
        this.addRequirements(RequirementIsPlayer.get(), ReqValueEnabled.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        new IslandValueGui(this.me).open();
    }
}
