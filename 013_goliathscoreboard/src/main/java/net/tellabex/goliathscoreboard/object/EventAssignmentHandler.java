/*
 * Registers a Bukkit listener for the event class named in a config and keeps the no-argument
 * method that pulls the player out of that event. Loading happens in the constructor. If the class
 * or method cannot be found, nothing is registered and the handler stays unconnected and unloaded.
 * The EventAssignmentExecutor it registers reads the method, the config id and the connected flag
 * from this object on every event.
 */
package net.tellabex.goliathscoreboard.object;

import java.lang.reflect.Method;

import net.tellabex.goliathscoreboard.GoliathScoreboard;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class EventAssignmentHandler {
    private Class<? extends Event> eventClass;
    private String scoreboardConfId;
    private Listener listener;
    private Method method;
    private boolean connected = false;

    public EventAssignmentHandler(ScoreboardConf scoreboardConf) {
        attemptToLoad(scoreboardConf);
    }

    public Method getMethod() {
        return method;
    }

    public boolean isLoaded() {
        return listener != null && eventClass != null && method != null && scoreboardConfId != null;
    }

    public String getScoreboardConfId() {
        return scoreboardConfId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    private void attemptToLoad(ScoreboardConf scoreboardConf) {
        if (!scoreboardConf.hasEventAssignment()) return;

        String eventRoute = scoreboardConf.getEventAssignment();
        String playerRoute = scoreboardConf.getPlayerMethod();

        try {
            Class<?> classByName = Class.forName(eventRoute);
            if (classByName == null) return;

            // For example, org.bukkit.event.player.PlayerJoinEvent with getPlayer resolves to that
            // event's public getPlayer().
            Class<? extends Event> fullClass = classByName.asSubclass(Event.class);
            Method method = fullClass.getMethod(playerRoute);
            if (method == null) return;

            // The fields are filled before registerEvent because the executor reads them as soon
            // as events arrive.
            eventClass = fullClass;
            // An empty listener serves only as the registration key; with ignoreCancelled true,
            // cancelled events skip the executor.
            listener = new Listener() {};
            this.method = method;
            this.connected = true;
            this.scoreboardConfId = scoreboardConf.getId();

            Bukkit.getPluginManager().registerEvent(eventClass, listener, EventPriority.NORMAL, new EventAssignmentExecutor(this), GoliathScoreboard.get(), true);
        } catch (ClassNotFoundException | NoSuchMethodException ex) {

        }
    }
}
