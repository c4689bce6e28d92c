/*
 * Groups the give, set and take point subcommands under one parent command, which is hidden from
 * listings by secret visibility. Its requirement lets the parent, and the subcommands reached
 * through it, run only while points are enabled.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.command.Visibility;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqPointsEnabled;

public class CmdIslandPoints extends IslandCommand {

    /**
     * Each child command is created once with this parent and kept in a public field, so the same
     * instance serves every call of that subcommand.
     */
    public CmdIslandPointsGive cmdIslandPointsGive = new CmdIslandPointsGive();
    public CmdIslandPointsSet cmdIslandPointsSet = new CmdIslandPointsSet();
    public CmdIslandPointsTake cmdIslandPointsTake = new CmdIslandPointsTake();

    public CmdIslandPoints() {
        setVisibility(Visibility.SECRET);

        setDesc("Handle the points of an island");

        // Requirements
        addRequirements(ReqPointsEnabled.get());
    }

}
