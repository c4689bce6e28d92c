/*
 * Decides per player whether a config's scoreboard should show by calling a configured method
 * through reflection. The constructor resolves the class, an optional no-argument get() that
 * supplies the instance, and the method taking a Player. Any failure leaves the handler
 * unconnected and unloaded. The per-player next-update times and the update delay let callers
 * space out these calls.
 */
package net.tellabex.goliathscoreboard.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathscoreboard.entity.ScoreboardConf;

import org.bukkit.entity.Player;

public class CheckAssignmentHandler {
    private String scoreboardConfigId;
    private Boolean checkReturnType;
    private Object classInstance;
    private Method method;
    /**
     * Keyed by player UUID, this holds the time at which each player is next due for a check.
     */
    private Map<UUID, Long> nextUpdateMsMap = new HashMap<>();
    /**
     * -1 means loading did not finish, and isLoaded tests for it.
     */
    private long updateDelayMs = -1L;
    private boolean connected = false;

    public CheckAssignmentHandler(ScoreboardConf scoreboardConf) {
        attemptToLoad(scoreboardConf);
    }

    public boolean isLoaded() {
        return checkReturnType != null && method != null && updateDelayMs != -1L;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getScoreboardConfigId() {
        return scoreboardConfigId;
    }

    public long getNextUpdateMs(Player player) {
        // Gives 0 for a player with no stored time.
        return nextUpdateMsMap.getOrDefault(player.getUniqueId(), 0L);
    }

    public void setNextUpdateMs(Player player, long nextUpdateMs) {
        nextUpdateMsMap.put(player.getUniqueId(), nextUpdateMs);
    }

    public long getUpdateDelayMs() {
        return updateDelayMs;
    }

    /**
     * Returns true only when the call returns a Boolean equal to checkReturnType: with checkReturn
     * false, a method returning false gives true. A null result, a non-Boolean result, an
     * exception or a disconnected handler each give false.
     */
    public boolean isDisplayScoreboard(Player player) {
        if (!this.isConnected()) return false;

        try {
            Object returnType = method.invoke(classInstance, player);

            if (!(returnType instanceof Boolean)) return false;

            return returnType.equals(checkReturnType);
        }

        catch (Exception ex) {
            return false;
        }
    }

    private void attemptToLoad(ScoreboardConf scoreboardConf) {
        if (!scoreboardConf.hasCheckAssignment()) return;

        String checkRoute = scoreboardConf.getCheckAssignment();
        String methodRoute = scoreboardConf.getMethodLabel();
        Boolean checkReturnType = scoreboardConf.getCheckReturn();
        Integer secondsBetweenUpdate = scoreboardConf.getSecondsBetweenCheckUpdate();

        Class<?> classByName = null;
        Method getMethod = null;
        try {
            classByName = Class.forName(checkRoute);

            if (classByName == null) return;

            try {
                getMethod = classByName.getDeclaredMethod("get");
            } catch (NoSuchMethodException ex) { }
        } catch (ClassNotFoundException ex) {
            return;
        }

        try {
            Object classInstance = null;
            Method method = null;

            // With a get() method, the target is the instance that get() returns, and the method
            // may be public and inherited. Without one, classInstance stays null, so only a static
            // method declared on that class can be invoked.
            if (getMethod != null) {
                classInstance = getMethod.invoke(null);
                if (classInstance == null) return;

                method = classByName.getMethod(methodRoute, Player.class);
            } else {
                method = classByName.getDeclaredMethod(methodRoute, Player.class);
            }

            if (method == null) return;

            this.method = method;
            this.connected = true;
            this.classInstance = classInstance;
            this.checkReturnType = checkReturnType;
            // Converts seconds to milliseconds in long arithmetic: 30 gives 30000.
            this.updateDelayMs = secondsBetweenUpdate == null ? 5L : secondsBetweenUpdate * 1000L;
            this.scoreboardConfigId = scoreboardConf.getId();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) { }
    }
}
