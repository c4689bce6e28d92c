/*
 * Stored scoreboard definition holding a title, lines, a display time and at most one active
 * trigger that decides when the board is sent. An event assignment names an event class and a
 * no-argument method that returns the player. A check assignment names a class, a method taking a
 * Player, the Boolean it must return and a recheck interval. On attach or reload the config
 * registers a handler with the matching engine; on reload it first disconnects and removes the
 * handler built from its earlier values, and the transient loaded flag shows whether such a
 * handler exists.
 */
package net.tellabex.goliathscoreboard.entity;

import com.massivecraft.massivecore.store.Entity;

import java.util.List;

import net.tellabex.goliathscoreboard.coll.ScoreboardConfColl;
import net.tellabex.goliathscoreboard.engine.ScoreboardCheckAssignmentEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardEventAssignmentEngine;
import net.tellabex.goliathscoreboard.object.CheckAssignmentHandler;
import net.tellabex.goliathscoreboard.object.EventAssignmentHandler;

public class ScoreboardConf extends Entity<ScoreboardConf> {
    public static ScoreboardConf get(Object oid) {
        return ScoreboardConfColl.get().get(oid);
    }

    private transient boolean loaded = false;
    private boolean mainScoreboard;
    private int secondsActive;
    /**
     * Boxed types here and in checkReturn let null mean "not set", which hasCheckAssignment relies
     * on.
     */
    private Integer secondsBetweenCheckUpdate;
    private String checkAssignment;
    private String methodLabel;
    private Boolean checkReturn;
    private String eventAssignment;
    private String playerMethod;
    private List<String> scoreboardLines;
    private String scoreboardTitle;

    public ScoreboardConf() {

    }

    public ScoreboardConf(boolean mainScoreboard, int secondsActive, String scoreboardTitle, List<String> scoreboardLines, String eventAssignment, String playerMethod, String checkAssignment, String methodLabel, Boolean checkReturn, Integer secondsBetweenCheckUpdate) {
        this.mainScoreboard = mainScoreboard;
        this.secondsActive = secondsActive;
        this.scoreboardTitle = scoreboardTitle;
        this.scoreboardLines = scoreboardLines;
        this.eventAssignment = eventAssignment;
        this.playerMethod = playerMethod;
        this.secondsBetweenCheckUpdate = secondsBetweenCheckUpdate;
        this.checkAssignment = checkAssignment;
        this.methodLabel = methodLabel;
        this.checkReturn = checkReturn;
    }

    public String getScoreboardTitle() {
        return scoreboardTitle;
    }

    public List<String> getScoreboardLines() {
        return scoreboardLines;
    }

    public boolean isMainScoreboard() {
        return mainScoreboard;
    }

    public int getSecondsActive() {
        return secondsActive;
    }

    public boolean hasEventAssignment() {
        return eventAssignment != null && playerMethod != null;
    }

    public String getEventAssignment() {
        return eventAssignment;
    }

    public String getPlayerMethod() {
        return playerMethod;
    }

    /**
     * All four check fields must be set, so a partly filled check block counts as no check
     * assignment at all.
     */
    public boolean hasCheckAssignment() {
        return checkAssignment != null && methodLabel != null && checkReturn != null && secondsBetweenCheckUpdate != null;
    }

    public String getCheckAssignment() {
        return checkAssignment;
    }

    public String getMethodLabel() {
        return methodLabel;
    }

    public Boolean getCheckReturn() {
        return checkReturn;
    }

    public Integer getSecondsBetweenCheckUpdate() {
        return secondsBetweenCheckUpdate;
    }

    @Override
    public ScoreboardConf load(ScoreboardConf that) {
        // Teardown runs before super.load so it still reads the old fields: the event handler is
        // keyed by the old event class name and the check handler by the entity id.
        // setConnected(false) makes any executor that is still registered ignore later calls.
        if (loaded) {
            if (this.hasEventAssignment()) {
                String eventAssignment = this.getEventAssignment();
                EventAssignmentHandler removeHandler = ScoreboardEventAssignmentEngine.get().getHandler(eventAssignment);
                if (removeHandler != null) {
                    removeHandler.setConnected(false);
                    ScoreboardEventAssignmentEngine.get().removeHandler(eventAssignment);
                }
            } else if (this.hasCheckAssignment()) {
                String id = this.getId();
                CheckAssignmentHandler removeHandler = ScoreboardCheckAssignmentEngine.get().getHandler(id);
                if (removeHandler != null) {
                    removeHandler.setConnected(false);
                    ScoreboardCheckAssignmentEngine.get().removeHandler(id);
                }
            }
        }

        // A null source only tears down the old handler and leaves the fields unchanged.
        if (that != null) {
            super.load(that);
            if (this.getId() != null) {
                // Event assignment wins when both kinds are configured, the same order postAttach
                // uses.
                if (this.hasEventAssignment()) {
                    ScoreboardEventAssignmentEngine.get().loadHandler(this);
                    loaded = true;
                } else if (this.hasCheckAssignment()) {
                    ScoreboardCheckAssignmentEngine.get().loadHandler(this);
                    loaded = true;
                }
            }

            return this;
        }

        return this;
    }

    /**
     * Runs after the entity is attached under id and registers the handler for a config that did
     * not come through load.
     */
    @Override
    public void postAttach(String id) {
        if (this.hasEventAssignment()) {
            ScoreboardEventAssignmentEngine.get().loadHandler(this);
            loaded = true;
        } else if (this.hasCheckAssignment()) {
            ScoreboardCheckAssignmentEngine.get().loadHandler(this);
            loaded = true;
        }
    }
}
