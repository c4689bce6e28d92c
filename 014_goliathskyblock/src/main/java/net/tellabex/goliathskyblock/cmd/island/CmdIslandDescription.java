/*
 * Replaces the sender's island description with one string argument, after checking the DESC
 * island permission, then announces the new text to the island.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.primitive.TypeString;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandDescription extends IslandCommand {


    public CmdIslandDescription() {
        setDesc("Change the description of your island");
        addAliases("desc");
        addParameter(TypeString.get(), "desc", true);
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException {
        // The argument is read before the permission check, so a denied sender still supplies it;
        // a failed check simply ends the command.
        String description = readArg();
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.DESC, true)) return;
        senderIsland.setDescription(description);

        senderIsland.msg(LangConf.get().msgDescChanged, senderAPlayer.describeTo(senderIsland), description);
    }
}
