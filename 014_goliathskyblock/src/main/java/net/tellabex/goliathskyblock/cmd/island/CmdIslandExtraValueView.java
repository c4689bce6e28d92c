/*
 * Shows the sender the extra value of an island chosen by island or player name, without changing
 * anything or starting a recalculation.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

public class CmdIslandExtraValueView extends IslandCommand {

    public CmdIslandExtraValueView() {
        this.removeSpasticPerms();

        this.setAliases("view");

        this.setDesc("View an island's extra value amount");

        this.addParameter(TypeIslandAndAPlayerNames.get(), "island/player");
    }

    @Override
    public void perform() throws MassiveException {
        // The raw name is resolved through TypeIsland; an unresolved name throws MassiveException
        // before any message is sent.
        Island island = TypeIsland.get().read(this.<String>readArg());

        long extraValue = island.getExtraValue();

        msg(LangConf.get().msgExtraValueView, island.getName(), NumberUtil.format(extraValue));
    }
}
