/*
 * Lowers the extra value of an island chosen by island or player name, clamping the result at
 * zero, then reports the change and starts a value recalculation. If IslandTopUpdateTask is
 * already recalculating, the lowered value is kept and reported, but no log entry is written and
 * no recalculation starts. The calculation callback reports the new total value and level to the
 * island and logs its completion.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.primitive.TypeLong;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.tasks.IslandTopUpdateTask;
import net.tellabex.goliathskyblock.tasks.IslandValueCalculationTask;

public class CmdIslandExtraValueTake extends IslandCommand {

    public CmdIslandExtraValueTake() {
        this.removeSpasticPerms();

        this.setAliases("take");

        this.setDesc("Take an island's extra value amount");

        this.addParameter(TypeIslandAndAPlayerNames.get(), "island/player");
        this.addParameter(TypeLong.get(), "amount");
    }


    @Override
    public void perform() throws MassiveException {
        // The raw name is resolved through TypeIsland; a failed lookup throws MassiveException and
        // nothing is taken.
        Island island = TypeIsland.get().read(this.<String>readArg());

        long extraValueToTake = this.<Long>readArg();

        // Clamped at zero: with 100 stored and 250 taken, max(-150, 0) gives 0.
        long newAmount = Math.max(island.getExtraValue() - extraValueToTake, 0L);

        island.setExtraValue(newAmount);

        // The message shows the requested amount, not the amount actually removed, so the clamped
        // case still reports 250.
        msg(LangConf.get().msgExtraValueTaken, NumberUtil.format(extraValueToTake), island.getName());

        IslandTopUpdateTask task = IslandTopUpdateTask.get();
        // A running global recalculation ends the command here, after the change is stored and
        // reported.
        if (task.isCurrentlyRecalculating()) return;

        IslandLogsDatabase logsDatabase = IslandLogsDatabase.get();
        logsDatabase.addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), sender.getName() + " has begun recalculating the island value."));
        island.msg(LangConf.get().msgRecalcBeginning);

        new IslandValueCalculationTask(island).beginCounting(results -> {
            // A null result means the count failed; only the sender gets the issue message.
            if (results == null) {
                msg(LangConf.get().msgRecalcIslandIssue);
                return;
            }
            // The total is raw blocks plus raw spawners plus the new extra value, e.g. 1,000 + 500
            // + 0 = 1,500.
            long islandValue = results.getRawBlockCount() + results.getRawSpawnerCount() + results.getIslandExtraValue();
            long islandLevel = results.getIslandLevel();
            // The update time is stamped only when results arrive.
            island.setUpdatedMs(System.currentTimeMillis());

            island.msg(LangConf.get().msgRecalcFinished, NumberUtil.format(islandValue), NumberUtil.format(islandLevel));
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), "Island value calculation complete."));
        });
    }
}
