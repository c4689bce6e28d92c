/*
 * Chooses which scoreboard config each player sees and passes it to ScoreboardEngine. A
 * check-assignment match, or else the main scoreboard, gives a candidate. A non-main config with a
 * positive active time then reserves the player's display for that long, and one backup slot holds
 * a different config that arrives while the reservation lasts. clearPlayer empties both per-player
 * maps.
 */
package net.tellabex.goliathscoreboard.engine;

import com.massivecraft.massivecore.Engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathscoreboard.coll.ScoreboardConfColl;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.object.CheckAssignmentHandler;

import org.bukkit.entity.Player;

public class ScoreboardSelectorEngine extends Engine {

    private static ScoreboardSelectorEngine instance = new ScoreboardSelectorEngine();
    public static ScoreboardSelectorEngine get() {
        return instance;
    }

    /**
     * The active reservation for each player; while it hasn't expired, its config overrides
     * whatever was requested.
     */
    private Map<UUID, ReservedScoreboardSpace> reservedScoreboardSpaceMap;
    /**
     * At most one waiting reservation per player, for a config other than the reserved one; a
     * newer one replaces it.
     */
    private Map<UUID, ReservedScoreboardSpace> backupScoreboardSpaceMap;

    public ScoreboardSelectorEngine() {
        reservedScoreboardSpaceMap = new HashMap<>();
        backupScoreboardSpaceMap = new HashMap<>();
    }

    public void clearPlayer(Player player) {
        reservedScoreboardSpaceMap.remove(player.getUniqueId());
        backupScoreboardSpaceMap.remove(player.getUniqueId());
    }

    /**
     * Walks the player's check assignments in list order and pushes each visited handler's next
     * update time to now plus its delay. It stops at the first handler that wants to display, so
     * handlers after it are not rescheduled. With no match, the main scoreboard is the candidate.
     */
    public void sendScoreboard(Player player, boolean firstSend) {
        List<CheckAssignmentHandler> checkAssignmentHandlerList = ScoreboardCheckAssignmentEngine.get().getCheckAssignments(player);
        CheckAssignmentHandler checkAssignmentHandler = null;
        for (CheckAssignmentHandler assignmentHandler : checkAssignmentHandlerList) {
            assignmentHandler.setNextUpdateMs(player, System.currentTimeMillis() + assignmentHandler.getUpdateDelayMs());
            if (assignmentHandler.isDisplayScoreboard(player)) {
                checkAssignmentHandler = assignmentHandler;
                break;
            }
        }
        ScoreboardConf scoreboardConf = ScoreboardConfColl.get().getMainScoreboard();
        if (checkAssignmentHandler != null) {
            scoreboardConf = ScoreboardConf.get(checkAssignmentHandler.getScoreboardConfigId());
        }
        sendScoreboard(player, firstSend, scoreboardConf);
    }

    public void sendScoreboard(Player player, boolean firstSend, ScoreboardConf scoreboardConf) {
        int secondsActive = scoreboardConf.getSecondsActive();
        boolean mainBoard = scoreboardConf.isMainScoreboard();
        UUID uuid = player.getUniqueId();

        // Main boards and configs with no positive active time never reserve, and 1000L keeps the
        // multiplication in long. The first reservation, or a repeat of the reserved config, sets
        // or refreshes the expiry; a different config goes to backup.
        if (!mainBoard && secondsActive > 0) {
            String storedId = null;
            if (reservedScoreboardSpaceMap.containsKey(uuid)) {
                storedId = reservedScoreboardSpaceMap.get(uuid).getScoreboardId();
            }
            ReservedScoreboardSpace reservedScoreboardSpace = new ReservedScoreboardSpace(System.currentTimeMillis() + (secondsActive * 1000L), scoreboardConf.getId());
            if (storedId == null || storedId.equals(scoreboardConf.getId())) {
                reservedScoreboardSpaceMap.put(uuid, reservedScoreboardSpace);
            } else {
                backupScoreboardSpaceMap.put(uuid, reservedScoreboardSpace);
            }
        }

        boolean hasReservedDisplay = reservedScoreboardSpaceMap.containsKey(uuid);
        boolean hasBackup = backupScoreboardSpaceMap.containsKey(uuid);
        // Example: A is reserved for 10 s at t=0 and expires at 10000. B is sent at t=3000 for 10
        // s, becomes backup until 13000, and A keeps showing. A main-board send at t=11000 finds A
        // expired, shows B and promotes it. An expired backup is still promoted but doesn't
        // replace the requested config, and it is removed once a later send finds it expired.
        if (hasReservedDisplay) {
            ReservedScoreboardSpace reservedScoreboardSpace = reservedScoreboardSpaceMap.get(uuid);
            long unlockedMs = reservedScoreboardSpace.getUnlockedMs();
            if (System.currentTimeMillis() > unlockedMs) {
                reservedScoreboardSpaceMap.remove(uuid);
                if (hasBackup) {
                    reservedScoreboardSpace = backupScoreboardSpaceMap.get(uuid);
                    unlockedMs = reservedScoreboardSpace.getUnlockedMs();
                    if (System.currentTimeMillis() <= unlockedMs) {
                        scoreboardConf = ScoreboardConf.get(reservedScoreboardSpace.getScoreboardId());
                    }
                    backupScoreboardSpaceMap.remove(uuid);
                    reservedScoreboardSpaceMap.put(uuid, reservedScoreboardSpace);
                }
            } else {
                scoreboardConf = ScoreboardConf.get(reservedScoreboardSpace.getScoreboardId());
            }
        }
        ScoreboardEngine.get().updateScoreboard(player, scoreboardConf, firstSend);
    }

    /**
     * Pairs a config id with the epoch millisecond after which its reservation lapses.
     */
    private static class ReservedScoreboardSpace {
        private String scoreboardId;
        private long unlockedMs;

        public ReservedScoreboardSpace(long unlockedMs, String scoreboardId) {
            this.unlockedMs = unlockedMs;
            this.scoreboardId = scoreboardId;
        }

        public long getUnlockedMs() {
            return unlockedMs;
        }

        public String getScoreboardId() {
            return scoreboardId;
        }
    }
}
