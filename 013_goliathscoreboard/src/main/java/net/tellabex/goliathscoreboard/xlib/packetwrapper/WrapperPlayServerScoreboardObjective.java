/*
 * Wraps the objective packet. Name, title and render type go in string fields 0 to 2, and the mode
 * goes in integer field 0. The name is the key that the score and display-slot packets refer to.
 */
package net.tellabex.goliathscoreboard.xlib.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

/**
 * Creates (mode 0), removes (mode 1) or updates (mode 2) an objective.
 */
public class WrapperPlayServerScoreboardObjective extends AbstractPacket {
    public static final PacketType TYPE = PacketType.Play.Server.SCOREBOARD_OBJECTIVE;

    public WrapperPlayServerScoreboardObjective() {
        super(new PacketContainer(TYPE), TYPE);
    }

    public void setName(String value) {
        // Identifies the objective, so score and display-slot packets for the same board must use
        // this same name.
        handle.getStrings().write(0, value);
    }

    public void setDisplayName(String value) {
        // The text the client shows as the board's title.
        handle.getStrings().write(1, value);
    }

    /**
     * "integer" or "hearts".
     */
    public void setHealthDisplay(String value) {
        handle.getStrings().write(2, value);
    }

    public void setMode(int value) {
        // The mode picks one of the actions listed in the class comment.
        handle.getIntegers().write(0, value);
    }
}
