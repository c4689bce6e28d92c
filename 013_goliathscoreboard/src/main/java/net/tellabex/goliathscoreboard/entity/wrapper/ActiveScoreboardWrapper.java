/*
 * Mutable holder for one scoreboard as it is built for display, with its config id, its title and
 * its ScoreboardLine list. The title and the whole list can be replaced, and the list is kept by
 * reference rather than copied.
 */
package net.tellabex.goliathscoreboard.entity.wrapper;

import java.util.List;

import net.tellabex.goliathscoreboard.object.ScoreboardLine;

public class ActiveScoreboardWrapper {
    private List<ScoreboardLine> scoreboardLines;
    private String id;
    private String title;

    public ActiveScoreboardWrapper(String id, String title, List<ScoreboardLine> scoreboardLines) {
        this.id = id;
        this.title = title;
        this.scoreboardLines = scoreboardLines;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ScoreboardLine> getScoreboardLines() {
        return scoreboardLines;
    }

    /**
     * Swaps the list reference held in scoreboardLines.
     */
    public void setTextLines(List<ScoreboardLine> scoreboardLines) {
        this.scoreboardLines = scoreboardLines;
    }
}
