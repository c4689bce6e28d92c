/*
 * Plugin entry point that wires the scoreboard feature into the server lifecycle. Before enabling,
 * an AuthUtil connection must succeed, or the pre-enable step reports failure. The inner enable
 * step then activates the two data collections, the toggle command, the five engines, the
 * PlaceholderAPI integration and the refresh task, in that order. After activation, each online
 * player who has not disabled scoreboards is sent one through the selector engine, and on disable
 * the same players have theirs removed. The static instance is set in the constructor, so get()
 * returns null until the plugin object is constructed.
 */
package net.tellabex.goliathscoreboard;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathscoreboard.coll.SPlayerColl;
import net.tellabex.goliathscoreboard.coll.ScoreboardConfColl;
import net.tellabex.goliathscoreboard.command.ScoreboardToggleCommand;
import net.tellabex.goliathscoreboard.engine.QuitEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardCheckAssignmentEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardEventAssignmentEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardSelectorEngine;
import net.tellabex.goliathscoreboard.entity.SPlayer;
import net.tellabex.goliathscoreboard.integration.placeholderapi.IntegrationPlaceholderAPI;
import net.tellabex.goliathscoreboard.task.ScoreboardRefreshTask;

import org.bukkit.Bukkit;

public class GoliathScoreboard extends MassivePlugin
{
    private static GoliathScoreboard instance;
    public static GoliathScoreboard get() { return instance; }

    public GoliathScoreboard()
    {
        instance = this;
    }

    @Override
    public boolean onEnablePre() {
        // Auth Code //
        AuthUtil authUtil = new AuthUtil(this);
        // A failed connection returns false to MassivePlugin and skips the superclass pre-enable
        // step.
        if(!authUtil.connect())
            return false;

        return super.onEnablePre();
    }

    @Override
    public void onEnableInner()
    {
        // Activating ScoreboardConfColl also creates any of the three default boards not yet
        // stored (see its setActive).
        this.activate(
                ScoreboardConfColl.class,
                SPlayerColl.class
        );

        this.activate(
                ScoreboardToggleCommand.class
        );

        this.activate(
                QuitEngine.class,
                ScoreboardCheckAssignmentEngine.class,
                ScoreboardEngine.class,
                ScoreboardEventAssignmentEngine.class,
                ScoreboardSelectorEngine.class
        );

        // Integrations //
        this.activate(IntegrationPlaceholderAPI.class);

        // Tasks //
        this.activate(ScoreboardRefreshTask.class);
    }

    /**
     * Runs once everything is active, so players already online get a board without waiting for a
     * join event; the true flag's meaning is defined by sendScoreboard in the selector engine.
     */
    @Override
    public void onEnablePost() {
        // Send Scoreboard //
        Bukkit.getOnlinePlayers().stream()
                .filter(player -> !SPlayer.get(player).isDisableScoreboard())
                .forEach(player -> ScoreboardSelectorEngine.get().sendScoreboard(player, true));
        super.onEnablePost();
    }

    /**
     * Players who disabled their scoreboard are filtered out here as well, so removeScoreboard is
     * only called for players who could have been sent one.
     */
    @Override
    public void onDisable()
    {
        // Remove Scoreboards //
        Bukkit.getOnlinePlayers().stream()
                .filter(player -> !SPlayer.get(player).isDisableScoreboard())
                .forEach(player -> ScoreboardEngine.get().removeScoreboard(player));
        super.onDisable();
    }
}
