package net.minecraft.server.v1_13_R2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the server's NBT compound: named values, nested compounds among them.
 */
public class NBTTagCompound {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public NBTTagCompound() { }

    /** A compound of the values (a nested map becomes a nested compound). */
    public NBTTagCompound(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) map.put(e.getKey(), fromJava(e.getValue()));
    }

    @SuppressWarnings("unchecked")
    private static Object fromJava(Object value) {
        return value instanceof Map ? new NBTTagCompound((Map<String, Object>) value) : value;
    }

    /** The values as plain Java (a nested compound becomes a nested map). */
    public Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet())
            out.put(e.getKey(), e.getValue() instanceof NBTTagCompound ? ((NBTTagCompound) e.getValue()).toMap() : e.getValue());
        return out;
    }

    public void set(String key, NBTTagCompound value) { map.put(key, value); }
    public void setString(String key, String value) { map.put(key, value); }
    public boolean hasKey(String key) { return map.containsKey(key); }

    /** The nested compound, or an empty one when there is none (as the server answers). */
    public NBTTagCompound getCompound(String key) {
        Object value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public String getString(String key) {
        Object value = map.get(key);
        // A value that is not a string, such as a nested compound, is turned into text here, while
        // the server's compound gives an empty string for a key not holding a string.
        return value == null ? "" : String.valueOf(value);
    }

}
