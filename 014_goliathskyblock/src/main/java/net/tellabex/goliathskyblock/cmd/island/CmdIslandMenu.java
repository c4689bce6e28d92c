/*
 * Opens the island menu GUI for the sending player, who must have an island.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.guis.IslandMenuGui;

public class CmdIslandMenu extends IslandCommand
{
    public CmdIslandMenu()
    {
        setDesc("Open your island menu");

        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        new IslandMenuGui(me).open();
    }
}
