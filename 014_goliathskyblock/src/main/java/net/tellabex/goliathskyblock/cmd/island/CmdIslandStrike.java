/*
 * Records a timestamped strike with a reason against an island, named directly or through one of
 * its players. The command is hidden. When striking is turned off in Conf it returns at once,
 * reads no arguments and sends no feedback.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.type.primitive.TypeString;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.wrapper.StrikeWrapper;

public class CmdIslandStrike extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandStrike() {
        // <>
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Strike an island for abusing an issue");

        // [island/player]
        this.addParameter(TypeIslandAndAPlayerNames.get(), "island/player");

        // <reason>
        this.addParameter(TypeString.get(), "reason", true);
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        // This returns before any argument is read, so with striking off the sender gets no
        // message at all.
        if (!Conf.get().islandStriking) {
            return;
        }

        // The first argument comes back as a name and is resolved to an Island here. A failed read
        // surfaces as the MassiveException this method declares.
        Island targetIsland = TypeIsland.get().read(this.readArg());
        // The reason parameter was registered with concatenation on, so it holds the rest of the
        // input line.
        String reason = this.readArg();

        // The strike is stamped with the current time in milliseconds.
        targetIsland.addIslandStrike(new StrikeWrapper(System.currentTimeMillis(), reason));
        msg(LangConf.get().msgIslandStrike, targetIsland.getName(), reason);
    }
}
