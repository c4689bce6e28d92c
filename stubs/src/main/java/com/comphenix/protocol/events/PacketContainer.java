package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * Stand-in for ProtocolLib's PacketContainer: a packet of one type, its fields read and written by type and index.
 * A new packet's fields hold their defaults (empty text, 0, an empty collection, no action).
 */
public class PacketContainer {
    private final PacketType type;
    private final Map<Class<?>, Object[]> fields = new HashMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
        fields.put(String.class, fill(new Object[type.count(String.class)], ""));
        fields.put(Integer.class, fill(new Object[type.count(Integer.class)], 0));
        fields.put(EnumWrappers.ScoreboardAction.class, new Object[type.count(EnumWrappers.ScoreboardAction.class)]);
        Object[] collections = new Object[type.count(Collection.class)];
        for (int i = 0; i < collections.length; i++) collections[i] = new ArrayList<>();
        fields.put(Collection.class, collections);
    }

    private static Object[] fill(Object[] array, Object value) {
        java.util.Arrays.fill(array, value);
        return array;
    }

    public PacketType getType() { return type; }

    public StructureModifier<String> getStrings() { return new StructureModifier<>(fields.get(String.class)); }

    public StructureModifier<Integer> getIntegers() { return new StructureModifier<>(fields.get(Integer.class)); }

    public StructureModifier<EnumWrappers.ScoreboardAction> getScoreboardActions() { return new StructureModifier<>(fields.get(EnumWrappers.ScoreboardAction.class)); }

    /** The fields of the given type (here: Collection, a team's entries). */
    public <T> StructureModifier<T> getSpecificModifier(Class<T> type) {
        // When the type has no fields, this stub throws, while ProtocolLib's getSpecificModifier
        // gives a modifier with no fields and fails only on read or write.
        Object[] array = fields.get(type);
        if (array == null) throw new IllegalArgumentException(type + " has no fields in " + this.type);
        return new StructureModifier<>(array);
    }
}
