/*
 * Keeps one EventAssignmentHandler per event assignment string, built from scoreboard configs.
 * loadHandler registers a config's handler only when the config has an assignment, the key is
 * still free and the handler reports that it loaded. getHandler looks a handler up by key, and
 * removeHandler frees the key so another config can register it.
 */
package net.tellabex.goliathscoreboard.engine;

import com.massivecraft.massivecore.Engine;

import java.util.HashMap;
import java.util.Map;

import net.tellabex.goliathscoreboard.GoliathScoreboard;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.object.EventAssignmentHandler;

public class ScoreboardEventAssignmentEngine extends Engine {

    private static ScoreboardEventAssignmentEngine instance = new ScoreboardEventAssignmentEngine();
    public static ScoreboardEventAssignmentEngine get() {
        return instance;
    }

    private Map<String, EventAssignmentHandler> eventAssignmentHandlerMap;

    public ScoreboardEventAssignmentEngine() {
        eventAssignmentHandlerMap = new HashMap<>();
    }

    /**
     * On a duplicate key the first registered handler stays and the new config is only logged; a
     * handler that fails to load is logged and never stored.
     */
    public void loadHandler(ScoreboardConf scoreboardConf) {
        if (!scoreboardConf.hasEventAssignment()) {
            return;
        }

        String eventAssignment = scoreboardConf.getEventAssignment();
        if (eventAssignmentHandlerMap.containsKey(eventAssignment)) {
            GoliathScoreboard.get().log(scoreboardConf.getId() + " is trying to register an event assignment when there's one already registered with the same type. This usually means you have multiple scoreboards running on the same event assignment.");
            return;
        }

        EventAssignmentHandler eventAssignmentHandler = new EventAssignmentHandler(scoreboardConf);
        if (!eventAssignmentHandler.isLoaded()) {
            GoliathScoreboard.get().log(scoreboardConf.getId() + " failed to register the assigned event handler.");
            return;
        }

        eventAssignmentHandlerMap.put(eventAssignment, eventAssignmentHandler);
    }

    /**
     * Returns null when no handler is registered for the key.
     */
    public EventAssignmentHandler getHandler(String eventAssignment) {
        return eventAssignmentHandlerMap.getOrDefault(eventAssignment, null);
    }

    public void removeHandler(String eventAssignment) {
        eventAssignmentHandlerMap.remove(eventAssignment);
    }
}
