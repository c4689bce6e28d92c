/*
 * Subtracts a signed amount from the points of one island, named by island or player, and confirms
 * the change to the sender.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.primitive.TypeLong;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

public class CmdIslandPointsTake extends IslandCommand {

    public CmdIslandPointsTake() {
        removeSpasticPerms();
        setAliases("take");
        setDesc("Take island points");

        addParameter(TypeIslandAndAPlayerNames.get(), "island/player");
        addParameter(TypeLong.get(), "amount");
    }

    @Override
    public void perform() throws MassiveException {
        // The island is resolved through TypeIsland from the raw first argument, as in the give
        // and set subcommands.
        Island island = TypeIsland.get().read(readArg());
        long amount = readArg();

        // The confirmation that follows passes the amount before the island name, the reverse
        // order of give and set, so the placeholders in msgPointsTaken must match that order.
        island.removePoints(amount);

        // Finished
        msg(LangConf.get().msgPointsTaken, NumberUtil.format(amount), island.getName());
    }

}
