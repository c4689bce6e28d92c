package com.comphenix.protocol.reflect;

/**
 * Stand-in for ProtocolLib's StructureModifier: reads and writes the fields of one type of a packet, by index.
 */
public class StructureModifier<T> {
    private final Object[] fields;

    public StructureModifier(Object[] fields) { this.fields = fields; }

    @SuppressWarnings("unchecked")
    public T read(int index) { return (T) fields[index]; }

    public StructureModifier<T> write(int index, T value) {
        // An index out of range makes this stub throw IllegalArgumentException, while ProtocolLib
        // throws FieldAccessException.
        if (index < 0 || index >= fields.length) throw new IllegalArgumentException("No field with index " + index);
        fields[index] = value;
        return this;
    }

}
