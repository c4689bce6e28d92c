/*
 * Bukkit event executor that takes the player from each delivered event through its handler's
 * method. It then asks ScoreboardSelectorEngine to send the scoreboard of the linked config.
 */
package net.tellabex.goliathscoreboard.object;

import java.lang.reflect.InvocationTargetException;

import net.tellabex.goliathscoreboard.engine.ScoreboardSelectorEngine;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.EventExecutor;

public class EventAssignmentExecutor implements EventExecutor {
    private EventAssignmentHandler eventAssignmentHandler;

    public EventAssignmentExecutor(EventAssignmentHandler eventAssignmentHandler) {
        this.eventAssignmentHandler = eventAssignmentHandler;
    }

    @Override
    public void execute(Listener listener, Event event) {
        // A handler disconnected by a config reload stays registered with Bukkit, so this check is
        // what keeps it silent.
        if (!eventAssignmentHandler.isConnected()) return;

        Player player = null;
        try {
            Object object = eventAssignmentHandler.getMethod().invoke(event);
            if (!(object instanceof Player)) return;

            player = (Player) object;
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return;
        }

        // The config is looked up by id on every event, and a missing one stops the send.
        ScoreboardConf scoreboardConf = ScoreboardConf.get(eventAssignmentHandler.getScoreboardConfId());
        if (scoreboardConf == null) return;

        int activeSeconds = scoreboardConf.getSecondsActive();
        // Configs without a positive display time, and the main scoreboard, are not sent from
        // events.
        if (activeSeconds <= 0) return;

        if (scoreboardConf.isMainScoreboard()) return;

        boolean firstSend = false;
        // A join event marks this as the first send to the player.
        if (event instanceof PlayerJoinEvent) firstSend = true;

        ScoreboardSelectorEngine.get().sendScoreboard(player, firstSend, scoreboardConf);
    }
}
