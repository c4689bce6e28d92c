/*
 * Teleports the player to an island's home, defaulting to the sender's own island when no island
 * is given. The teleport requires the HOME permission on the target island.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandGo extends IslandCommand {

    public CmdIslandGo() {
        this.setDesc("Teleport to your island home");

        this.addAliases("home");

        this.addParameter(TypeIsland.get(), "island", "your island");

        this.addRequirements(RequirementIsPlayer.get());
    }


    @Override
    public void perform() throws MassiveException {
        // With no argument the sender's island is used; isNone then catches a resolved island that
        // is the none island, with a message.
        Island island = this.readArg(senderIsland);
        if (island.isNone()) {
            msg(LangConf.get().islandGoNone);
            return;
        }

        // The permission is checked on the target island, so visiting another island depends on
        // that island's HOME setting for the sender.
        if (!island.hasPerm(senderAPlayer, IslandPerm.HOME, true)) return;

        GridEngine.get().homeTeleport(me, island);

    }

}
