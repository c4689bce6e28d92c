package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.guis.SettingsGui;
import net.tellabex.goliathskyblock.objects.IslandPerm;

/**
 * This subcommand allows the user to be able to change their settings.
 * This only provides an inventory GUI.
 */
public class CmdIslandSettings extends IslandCommand {

    public CmdIslandSettings() {
        setDesc("Modify your island settings");
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        // Do we have this perm?
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.VIEW_SETTINGS, true)) {
            // Denial returns without a message of its own. The GUI opens only after the
            // view-settings perm passes.
            return;
        }

        new SettingsGui(me, senderIsland).open();
    }

}
