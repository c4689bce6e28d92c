/*
 * Adds a signed amount to the points of one island, named by island or player, and reports the new
 * grant to the sender.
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

public class CmdIslandPointsGive extends IslandCommand {

    public CmdIslandPointsGive() {
        removeSpasticPerms();
        setAliases("give");
        setDesc("Give an island points");

        addParameter(TypeIslandAndAPlayerNames.get(), "island/player");
        addParameter(TypeLong.get(), "amount");
    }

    @Override
    public void perform() throws MassiveException {
        // The first argument is typed with TypeIslandAndAPlayerNames for tab completion, but it is
        // resolved to an Island by TypeIsland.read, and any MassiveException from that lookup ends
        // perform before points change.
        Island island = TypeIsland.get().read(readArg());
        // TypeLong accepts negative numbers, and the value reaches addPoints unchanged.
        long amount = readArg();

        island.addPoints(amount);

        // Finished
        msg(LangConf.get().msgPointsGiven, island.getName(), NumberUtil.format(amount));
    }

}
