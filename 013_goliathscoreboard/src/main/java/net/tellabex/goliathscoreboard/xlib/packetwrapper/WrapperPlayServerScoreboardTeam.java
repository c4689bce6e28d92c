/*
 * Wraps the team packet. Name, prefix, suffix and name-tag visibility go in string fields 0, 2, 3
 * and 4, the mode goes in integer field 1, and the entry list goes in the first collection field.
 * It also carries a scoreboardPosition that this class never writes into the packet.
 */
package net.tellabex.goliathscoreboard.xlib.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.Collection;
import java.util.List;

/**
 * Creates (mode 0), removes (1) or updates (2) a team, or adds (3) or removes (4) its entries.
 */
public class WrapperPlayServerScoreboardTeam extends AbstractPacket {
    public static final PacketType TYPE = PacketType.Play.Server.SCOREBOARD_TEAM;

    /**
     * Not part of the packet: the sidebar score of the line the team belongs to, so that the
     * team packets of a line can be found again before they are sent.
     */
    private int scoreboardPosition;

    public WrapperPlayServerScoreboardTeam() {
        super(new PacketContainer(TYPE), TYPE);
    }

    public void setName(String value) {
        // The team name goes in string field 0, and later packets with the same name update or
        // remove this team.
        handle.getStrings().write(0, value);
    }

    public void setPrefix(String value) {
        // String field 2 holds the prefix. This wrapper never writes field 1.
        handle.getStrings().write(2, value);
    }

    public void setSuffix(String value) {
        handle.getStrings().write(3, value);
    }

    /**
     * "always", "hideForOtherTeams", "hideForOwnTeam" or "never".
     */
    public void setNameTagVisibility(String value) {
        handle.getStrings().write(4, value);
    }

    public void setMode(int value) {
        // The mode sits in integer field 1, not field 0 as in the objective packet.
        handle.getIntegers().write(1, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPlayers(List<String> value) {
        // The raw cast lets a List<String> be written through the modifier typed for Collection.
        handle.getSpecificModifier(Collection.class).write(0, (Collection) value);
    }

    public int getScoreboardPosition() {
        return scoreboardPosition;
    }

    public void setScoreboardPosition(int scoreboardPosition) {
        // Only stored on the wrapper; setting it changes no packet field.
        this.scoreboardPosition = scoreboardPosition;
    }
}
