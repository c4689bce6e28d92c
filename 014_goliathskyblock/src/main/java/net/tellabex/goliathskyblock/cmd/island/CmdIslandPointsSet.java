/*
 * Overwrites the current points of one island, named by island or player, and can also overwrite
 * its total points with the same amount before confirming to the sender.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeBoolean;
import com.massivecraft.massivecore.command.type.primitive.TypeLong;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

public class CmdIslandPointsSet extends IslandCommand {

    public CmdIslandPointsSet() {
        removeSpasticPerms();
        setAliases("set");
        setDesc("Set an island points");

        addParameter(TypeIslandAndAPlayerNames.get(), "island/player");
        addParameter(TypeLong.get(), "amount");
        // The optional third argument shows "false" as its default, so an omitted flag leaves the
        // total untouched.
        addParameter(TypeBoolean.get(), "updateTotalPoints", "false");
    }

    @Override
    public void perform() throws MassiveException {
        Island island = TypeIsland.get().read(readArg());
        long amount = readArg();
        // An omitted flag reads as false. For example, "set X 500" changes only the current points
        // to 500, while "set X 500 true" also sets the total to 500.
        boolean updateTotal = readArg(false);

        island.setPoints(amount);

        // The total is written only after the current points, and both receive the same amount.
        if (updateTotal) {
            island.setTotalPoints(amount);
        }

        // Finished
        msg(LangConf.get().msgPointsSet, island.getName(), NumberUtil.format(amount));
    }

}
