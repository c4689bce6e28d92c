/*
 * Runs on a repeating schedule and, on each run, asks the selector engine to re-send the current
 * board to every online player whose stored setting has not turned boards off. The period is
 * worked out again on every call from the stored boards. Each board with a connected check handler
 * can stretch the period to that handler's interval plus one second. The single instance from
 * get() is the one the tests ask for the period.
 */
package net.tellabex.goliathscoreboard.task;

import com.massivecraft.massivecore.ModuloRepeatTask;

import net.tellabex.goliathscoreboard.coll.ScoreboardConfColl;
import net.tellabex.goliathscoreboard.engine.ScoreboardCheckAssignmentEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardSelectorEngine;
import net.tellabex.goliathscoreboard.entity.SPlayer;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.object.CheckAssignmentHandler;

import org.bukkit.Bukkit;

/**
 * Re-sends the board of every online player who has not turned it off, so placeholders update,
 * timed boards give way and check handlers are checked again.
 */
public class ScoreboardRefreshTask extends ModuloRepeatTask
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final ScoreboardRefreshTask i = new ScoreboardRefreshTask();
    public static ScoreboardRefreshTask get() { return i; }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    /**
     * One second, or longer than the longest check interval: the selector only shows a check
     * board on a send where its check is due, so a shorter period would flip it to main-board
     * between checks.
     */
    @Override
    public long getDelayMillis()
    {
        // One second is the floor, and it stands when no handler is connected. Example: connected
        // handlers with 3000 ms and 1000 ms intervals give max(1000, 4000, 2000) = 4000.
        long delayMillis = 1000L;
        for (ScoreboardConf scoreboardConf : ScoreboardConfColl.get().getAll())
        {
            CheckAssignmentHandler handler = ScoreboardCheckAssignmentEngine.get().getHandler(scoreboardConf.getId());
            // A board without a check handler, or with a handler that is not connected, leaves the
            // period as it is.
            if (handler == null || !handler.isConnected()) continue;
            delayMillis = Math.max(delayMillis, handler.getUpdateDelayMs() + 1000L);
        }
        return delayMillis;
    }

    @Override
    public void invoke(long now)
    {
        // Players with the board turned off are skipped, so a refresh never brings back a board
        // the toggle hid. The now argument is not used.
        Bukkit.getOnlinePlayers().stream()
                .filter(player -> !SPlayer.get(player).isDisableScoreboard())
                .forEach(player -> ScoreboardSelectorEngine.get().sendScoreboard(player, false));
    }
}
