/*
 * Lets an island member with the RECALC island permission start an asynchronous recount of the
 * island value. Requests are refused during a per-island cooldown, unless the player is
 * overriding, and while a global top update is running. A started run is logged and announced to
 * the island. Its callback either reports a failure to the sender or stamps the completion time,
 * broadcasts the value and level, and logs the result.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.tasks.IslandTopUpdateTask;
import net.tellabex.goliathskyblock.tasks.IslandValueCalculationTask;

/**
 * This class is meant to manually recalc the island level.
 */
public class CmdIslandRecalc extends IslandCommand {

    public CmdIslandRecalc() {
        setDesc("Recalculate your island value");

        // Requirements
        addRequirements(ReqHasIsland.get());
    }

    @Override
    public void perform() {
        // Do we have this perm?
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.RECALC, true)) {
            return;
        }

        // This command stamps updatedMs only when a run succeeds, so the cooldown is measured from
        // the last completed calculation and not from the last request.
        long lastLevelCalc = senderIsland.getUpdatedMs();
        long manualDelayMs = Conf.get().islandValueManualDelayMs;
        long now = System.currentTimeMillis();

        // Player can't manually recalc unless they wait
        // Players that can override bypass this
        if (now - lastLevelCalc < manualDelayMs && !senderAPlayer.isOverriding()) {
            // Cleanly output invalid message
            long values = senderIsland.getIslandValue();
            // The refusal also shows the cached value and level, so the player still sees the
            // current standing.
            long level = senderIsland.getIslandValueLevels();
            // The remaining wait is the delay minus the time elapsed. With a delay of 300000 ms
            // and the last run 120000 ms ago, 180000 ms is shown.
            msg(LangConf.get().msgMustWaitToCalc, TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, manualDelayMs - (now - lastLevelCalc)));
            msg(LangConf.get().msgIslandLevel, NumberUtil.format(values), NumberUtil.format(level));
            return;
        }

        // check for global recalc
        if (IslandTopUpdateTask.get().isCurrentlyRecalculating()) {
            // Starting a per-island count while the global recount is running is refused outright,
            // not queued.
            msg(LangConf.get().msgGlobalRecalc);
            return;
        }

        // The callback runs after perform returns, so it uses this effectively final local and not
        // the senderIsland field.
        final Island island = senderIsland;
        IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(
                System.currentTimeMillis(),
                senderAPlayer.getName() + " has begun recalculating the island value."
        ));
        island.msg(LangConf.get().msgRecalcBeginning);
        // A null result signals a failed calculation. In that case the timestamp is not updated,
        // so a failure does not start the cooldown.
        new IslandValueCalculationTask(island).beginCounting((results) -> {
            if (results == null) {
                // Failures go only to the sender through msg, while success is broadcast to every
                // member through island.msg.
                msg(LangConf.get().msgRecalcIslandIssue);
                return;
            }
            // The displayed value is raw blocks plus raw spawners plus extra value. For example,
            // 1200 + 300 + 50 gives 1550.
            long values = (results.getRawBlockCount() + results.getRawSpawnerCount()) + results.getIslandExtraValue();
            long level = results.getIslandLevel();
            // The timestamp is taken at completion, after the counting finishes.
            island.setUpdatedMs(System.currentTimeMillis());
            island.msg(LangConf.get().msgRecalcFinished, NumberUtil.format(values), NumberUtil.format(level));
            // A second log entry closes the one written when the run began, so the log shows both
            // the start and the end of the run.
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(
                    System.currentTimeMillis(),
                    "Island value calculation complete."
            ));
        });
    }

}
