/*
 * Shows an island's level, using the sender's island when no name is given. The result depends on
 * configuration. With value blocks enabled it opens a level GUI; otherwise, with points enabled,
 * it sends a chat message with the formatted level; with neither, it dispatches the recalc command
 * as the sender.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.mixin.MixinCommand;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.PointsConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.guis.IslandLevelGui;

import org.bukkit.ChatColor;

public class CmdIslandLevel extends IslandCommand
{
    public CmdIslandLevel()
    {
        setDesc("View your island level");

        addParameter(TypeIslandAndAPlayerNames.get(), "island", "yours");
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        // The argument is read as text naming an island or player, defaulting to the sender's
        // island name without colour codes, and TypeIsland.read then turns that text into an
        // island.
        Island island = TypeIsland.get().read(readArg(ChatColor.stripColor(senderIsland.getName())));

        if (ValueBlocksConf.get().enabled)
        {
            new IslandLevelGui(me, island).open();
        } else if (PointsConf.get().enabled)
        {
            // The sender's own island is shown as "Your", any other by its name.
            msg(LangConf.get().msgLevelView, senderIsland.equals(island) ? "Your" : island.getName(), NumberUtil.format(island.getLevel()));
        } else
        {
            MixinCommand.get().dispatchCommand(me, "is recalc");
        }
    }
}
