/*
 * Wraps the packet that puts a named objective into a display slot: set the slot and the objective
 * name, then send.
 */
package net.tellabex.goliathscoreboard.xlib.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

/**
 * Shows an objective in a display slot (0 list, 1 sidebar, 2 below name).
 */
public class WrapperPlayServerScoreboardDisplayObjective extends AbstractPacket {
    public static final PacketType TYPE = PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE;

    public WrapperPlayServerScoreboardDisplayObjective() {
        super(new PacketContainer(TYPE), TYPE);
    }

    public void setPosition(int value) {
        // The slot goes in the first integer field, with the values listed in the class comment.
        handle.getIntegers().write(0, value);
    }

    public void setScoreName(String value) {
        // The objective's name goes in the first string field.
        handle.getStrings().write(0, value);
    }
}
