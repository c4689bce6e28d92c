/*
 * Opens the money upgrade GUI for the sender's own island. It only works if the sender's island
 * permissions include VIEW_UPGRADES, and it takes no island argument, so no other island can be
 * viewed.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.guis.upgrade.MoneyUpgradeGui;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandUpgrade extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandUpgrade() {
        // <>
        this.addAliases("upgrades");
        this.setDesc("View and edit your island upgrades");

        // REQS
        this.addRequirements(ReqHasIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        // When the check fails, the command ends without opening anything.
        if (!this.senderIsland.hasPerm(this.senderAPlayer, IslandPerm.VIEW_UPGRADES, true)) {
            return;
        }

        new MoneyUpgradeGui(this.me, this.senderIsland).open();
    }
}
