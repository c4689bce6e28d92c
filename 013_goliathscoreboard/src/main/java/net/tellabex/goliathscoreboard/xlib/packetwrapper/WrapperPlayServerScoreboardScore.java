/*
 * Wraps the score packet, which ties an entry name to a value inside a named objective. The entry
 * name is the text of a sidebar row, and the value orders the rows.
 */
package net.tellabex.goliathscoreboard.xlib.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * Sets (CHANGE) or removes (REMOVE) the score of an entry in an objective.
 */
public class WrapperPlayServerScoreboardScore extends AbstractPacket {
    public static final PacketType TYPE = PacketType.Play.Server.SCOREBOARD_SCORE;

    public WrapperPlayServerScoreboardScore() {
        super(new PacketContainer(TYPE), TYPE);
    }

    public void setScoreName(String value) {
        // The entry name goes in string field 0 and also acts as the row's key, so two rows of one
        // objective need different names.
        handle.getStrings().write(0, value);
    }

    public void setObjectiveName(String value) {
        // Must match the name the objective packet gave the objective.
        handle.getStrings().write(1, value);
    }

    public void setValue(int value) {
        handle.getIntegers().write(0, value);
    }

    public void setScoreboardAction(EnumWrappers.ScoreboardAction value) {
        // CHANGE sets the value and REMOVE drops the entry.
        handle.getScoreboardActions().write(0, value);
    }
}
