/*
 * Per-sender record from SPlayerColl that tracks whether the player has switched their scoreboard
 * off, which is stored, and whether a board is shown now, which is kept only in memory.
 */
package net.tellabex.goliathscoreboard.entity;

import com.massivecraft.massivecore.store.SenderEntity;

import net.tellabex.goliathscoreboard.coll.SPlayerColl;

public class SPlayer extends SenderEntity<SPlayer> {
    public static SPlayer get(Object oid) {
        return SPlayerColl.get().get(oid);
    }

    private transient boolean scoreboardShowing = false;
    private boolean disableScoreboard = false;

    public boolean isDisableScoreboard() {
        return disableScoreboard;
    }

    public boolean isScoreboardShowing() {
        return scoreboardShowing;
    }

    /**
     * changed() marks the entity as modified so the new value gets stored; setScoreboardShowing
     * skips this because its field is transient.
     */
    public void setDisableScoreboard(boolean disableScoreboard) {
        this.disableScoreboard = disableScoreboard;

        changed();
    }

    public void setScoreboardShowing(boolean scoreboardShowing) {
        this.scoreboardShowing = scoreboardShowing;
    }
}
