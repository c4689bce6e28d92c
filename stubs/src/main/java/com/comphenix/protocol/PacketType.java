package com.comphenix.protocol;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * Stand-in for ProtocolLib's PacketType: the packets parts send, each with the fields it holds, by type and index
 * (the layout of Minecraft 1.8 to 1.12):
 * <ul>
 * <li>SCOREBOARD_OBJECTIVE: strings 0 name, 1 display name, 2 health display; integers 0 mode (0 create, 1 remove, 2 update).</li>
 * <li>SCOREBOARD_DISPLAY_OBJECTIVE: integers 0 position (1 sidebar); strings 0 objective name.</li>
 * <li>SCOREBOARD_SCORE: strings 0 entry, 1 objective name; integers 0 value; scoreboard actions 0 action.</li>
 * <li>SCOREBOARD_TEAM: strings 0 name, 1 display name, 2 prefix, 3 suffix, 4 name tag visibility, 5 collision rule;
 * integers 0 colour, 1 mode (0 create, 1 remove, 2 update, 3 add entries, 4 remove entries), 2 options;
 * collections 0 entries.</li>
 * </ul>
 */
public class PacketType {
    private final String name;
    private final Map<Class<?>, Integer> fields = new LinkedHashMap<>();

    private PacketType(String name, int strings, int integers, int actions, int collections) {
        this.name = name;
        fields.put(String.class, strings);
        fields.put(Integer.class, integers);
        fields.put(EnumWrappers.ScoreboardAction.class, actions);
        fields.put(Collection.class, collections);
    }

    /** How many fields of that type the packet has. */
    public int count(Class<?> type) { return fields.getOrDefault(type, 0); }

    @Override
    public String toString() { return "PacketType[" + name + "]"; }

    public static class Play {
        public static class Server {
            public static final PacketType SCOREBOARD_OBJECTIVE = new PacketType("SCOREBOARD_OBJECTIVE", 3, 1, 0, 0);
            public static final PacketType SCOREBOARD_DISPLAY_OBJECTIVE = new PacketType("SCOREBOARD_DISPLAY_OBJECTIVE", 1, 1, 0, 0);
            public static final PacketType SCOREBOARD_SCORE = new PacketType("SCOREBOARD_SCORE", 2, 1, 1, 0);
            public static final PacketType SCOREBOARD_TEAM = new PacketType("SCOREBOARD_TEAM", 6, 3, 0, 1);
        }
    }
}
