/*
 * Keeps one CheckAssignmentHandler per ScoreboardConf id and reports which handlers are due for a
 * given player. loadHandler ignores confs without a check assignment, refuses a second handler for
 * an id already in the map, and drops handlers that report they did not load, logging those last
 * two cases. getCheckAssignments filters the registered handlers down to those that are connected
 * and whose next update time for that player has passed.
 */
package net.tellabex.goliathscoreboard.engine;

import com.massivecraft.massivecore.Engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.tellabex.goliathscoreboard.GoliathScoreboard;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.object.CheckAssignmentHandler;

import org.bukkit.entity.Player;

public class ScoreboardCheckAssignmentEngine extends Engine {
    private static ScoreboardCheckAssignmentEngine instance = new ScoreboardCheckAssignmentEngine();

    public static ScoreboardCheckAssignmentEngine get() {
        return instance;
    }

    private Map<String, CheckAssignmentHandler> checkAssignmentHandlerMap = new HashMap<>();

    public void loadHandler(ScoreboardConf scoreboardConf) {
        if(!scoreboardConf.hasCheckAssignment()) return;
        String id = scoreboardConf.getId();
        if(checkAssignmentHandlerMap.containsKey(id)) {
            GoliathScoreboard.get().log(id + " is trying to register a check assignment when there's one already registered to this scoreboard conf.");
            return;
        }
        CheckAssignmentHandler checkAssignmentHandler = new CheckAssignmentHandler(scoreboardConf);
        if(!checkAssignmentHandler.isLoaded()) {
            GoliathScoreboard.get().log(id + " failed to register the assigned check handler.");
            return;
        }
        checkAssignmentHandlerMap.put(id, checkAssignmentHandler);
    }

    public CheckAssignmentHandler getHandler(String id) {
        // Returns null for an unknown id, the same result a plain get would give.
        return checkAssignmentHandlerMap.getOrDefault(id, null);
    }

    public void removeHandler(String id) {
        checkAssignmentHandlerMap.remove(id);
    }

    public List<CheckAssignmentHandler> getCheckAssignments(Player player) {
        // The stream runs over a copy of the values, so later map changes do not affect it; a
        // handler qualifies only when the current time is strictly past getNextUpdateMs(player),
        // e.g. a next update of 1000 ms excludes a current time of 1000 and includes 1001.
        return new ArrayList<>(checkAssignmentHandlerMap.values()).stream()
                .filter(CheckAssignmentHandler::isConnected)
                .filter(checkAssignmentHandler -> System.currentTimeMillis() > checkAssignmentHandler.getNextUpdateMs(player))
                .collect(Collectors.toList());
    }
}
