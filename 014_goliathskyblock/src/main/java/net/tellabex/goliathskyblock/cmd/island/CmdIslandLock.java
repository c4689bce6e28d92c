/*
 * Toggles the lock on the sender's island, gated by the island's LOCK permission. Locking
 * announces the change and has GridEngine remove external players from the island, while unlocking
 * only announces it. The new state is stored after the messages and then logged.
 */
package net.tellabex.goliathskyblock.cmd.island;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandLock extends IslandCommand
{
    public CmdIslandLock()
    {
        setDesc("Lock your island to dis-allow others access it");

        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform()
    {
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.LOCK, true))
        {
            return;
        }

        // The state is read once, so the message, the stored value and the log all reflect the
        // same flip.
        boolean currentlyLocked = senderIsland.isLocked();

        if (currentlyLocked)
        {
            senderIsland.msg(LangConf.get().msgLockUnlocked, senderAPlayer.describeTo(senderIsland, true));
        } else
        {
            senderIsland.msg(LangConf.get().msgLockLocked, senderAPlayer.describeTo(senderIsland, true));
            // Players are removed only when locking, never on unlock.
            GridEngine.get().removeExternalPlayersFromIsland(senderIsland);
        }

        senderIsland.setLocked(!currentlyLocked);

        IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), senderAPlayer.getName() + " has togled island lock to: " + !currentlyLocked));
    }
}
