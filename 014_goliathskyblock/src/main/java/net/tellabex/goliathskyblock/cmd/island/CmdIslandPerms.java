package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.guis.perms.MainPermissionGui;
import net.tellabex.goliathskyblock.objects.IslandPerm;

/**
 * This subcommand allows the user to be able to change perms.
 * This only provides an inventory GUI.
 */
public class CmdIslandPerms extends IslandCommand {

    public CmdIslandPerms() {
        setDesc("View and change your island perms");

        // Requirements
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        // Do we have this perm?
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.VIEW_PERMS, true)) {
            // Denial ends the command here with no message of its own. The permissions GUI is only
            // built after the view-perms check on the sender's island passes.
            return;
        }

        new MainPermissionGui(me, senderIsland).open();
    }

}
