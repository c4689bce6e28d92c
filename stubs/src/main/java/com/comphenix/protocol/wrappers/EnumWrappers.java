package com.comphenix.protocol.wrappers;

/**
 * Stand-in for ProtocolLib's EnumWrappers: the enums of packet fields that parts name.
 */
public final class EnumWrappers {
    private EnumWrappers() { }

    /** What a scoreboard score packet does to the score of its entry. */
    public enum ScoreboardAction {
        CHANGE,
        REMOVE
    }
}
