/*
 * Renames the sender's island, which only a leader can do. The new name is parsed by
 * TypeIslandNameStrict before perform runs. It is then stored, confirmed to the sender alone and
 * logged with the new name in quotes.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasAtLeastRole;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandNameStrict;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Rel;

public class CmdIslandName extends IslandCommand
{
    public CmdIslandName()
    {
        setDesc("Change the name of your island");

        addParameter(TypeIslandNameStrict.get(), "name");
        addRequirements(ReqHasIsland.get(), ReqHasAtLeastRole.get(Rel.LEADER));
    }

    @Override
    public void perform() throws MassiveException
    {
        String name = readArg();

        senderIsland.setName(name);

        msg(LangConf.get().msgNameChanged, name);

        IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), senderAPlayer.getName() + " has renamed the island to '" + name + "'."));
    }
}
