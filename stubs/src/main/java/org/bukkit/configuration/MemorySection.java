/*
 * Only '.' splits paths here; Bukkit uses the root's configured path separator.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's MemorySection: a section of values kept in memory; a missing value falls back to the
 * root's defaults.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String path;
    private final String fullPath;

    protected MemorySection() {
        this.parent = null;
        this.path = "";
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String path) {
        this.parent = parent;
        this.path = path;
        this.fullPath = parent.fullPath.isEmpty() ? path : parent.fullPath + "." + path;
    }

    public MemoryConfiguration getRoot() {
        MemorySection s = this;
        while (s.parent != null) s = s.parent;
        return s instanceof MemoryConfiguration ? (MemoryConfiguration) s : null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        MemoryConfiguration root = getRoot();
        if (root != null && root.getDefaults() != null && root.options().copyDefaults()) {
            ConfigurationSection defaults = root.getDefaults().getConfigurationSection(fullPath);
            if (fullPath.isEmpty()) defaults = root.getDefaults();
            if (defaults != null) keys.addAll(defaults.getKeys(deep));
        }
        collectKeys(keys, deep, "");
        return keys;
    }

    private void collectKeys(Set<String> keys, boolean deep, String prefix) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(prefix + e.getKey());
            if (deep && e.getValue() instanceof MemorySection) ((MemorySection) e.getValue()).collectKeys(keys, true, prefix + e.getKey() + ".");
        }
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : getKeys(deep)) values.put(key, get(key));
        return values;
    }

    @Override
    public boolean contains(String path) { return get(path) != null; }

    /**
     * Ignores copyDefaults: Bukkit's isSet counts a default as set when the root copies defaults.
     */
    @Override
    public boolean isSet(String path) { return get(path, null) != null; }

    @Override
    public Object get(String path) {
        Object value = get(path, null);
        if (value != null) return value;
        MemoryConfiguration root = getRoot();
        if (root == null || root.getDefaults() == null) return null;
        String full = fullPath.isEmpty() ? path : fullPath + "." + path;
        return root.getDefaults().get(full);
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        // A Map value becomes a section here; Bukkit's set stores the map as given, and only YAML
        // loading turns maps into sections.
        if (dot < 0) {
            if (value == null) map.remove(path);
            else if (value instanceof Map) createSection(path, (Map<?, ?>) value);
            else map.put(path, value);
            return;
        }
        String head = path.substring(0, dot);
        Object child = map.get(head);
        if (!(child instanceof MemorySection)) {
            if (value == null) return;
            child = createSection(head);
        }
        ((MemorySection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            MemorySection section = new MemorySection(this, path);
            map.put(path, section);
            return section;
        }
        String head = path.substring(0, dot);
        Object child = map.get(head);
        if (!(child instanceof MemorySection)) child = createSection(head);
        return ((MemorySection) child).createSection(path.substring(dot + 1));
    }

    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) section.set(String.valueOf(e.getKey()), e.getValue());
        return section;
    }

    @Override
    public String getString(String path) { return getString(path, null); }

    @Override
    public String getString(String path, String def) {
        // Reads through get(path), so a root default wins over def; Bukkit's getters that take a
        // def read get(path, def) and ignore root defaults.
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) { return getInt(path, 0); }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) { return getBoolean(path, false); }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public double getDouble(String path) { return getDouble(path, 0); }

    @Override
    public double getDouble(String path, double def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    @Override
    public long getLong(String path) { return getLong(path, 0); }

    @Override
    public long getLong(String path, long def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    @Override
    public List<?> getList(String path) { return getList(path, null); }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list == null) return result;
        for (Object o : list) if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) result.add(String.valueOf(o));
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list == null) return result;
        for (Object o : list) {
            // A Character is dropped here; Bukkit adds its char code.
            if (o instanceof Number) result.add(((Number) o).intValue());
            else if (o instanceof String) try { result.add(Integer.valueOf((String) o)); } catch (NumberFormatException ignored) { }
        }
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value instanceof ConfigurationSection) return (ConfigurationSection) value;
        // Also reached when a plain value sits at path, so a default section then replaces it;
        // Bukkit returns null for a non-section value.
        Object def = get(path);
        return def instanceof ConfigurationSection ? createSection(path) : null;
    }

    /** The section's values as nested maps, as they are written out. */
    public Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet())
            out.put(e.getKey(), e.getValue() instanceof MemorySection ? ((MemorySection) e.getValue()).toMap() : e.getValue());
        return out;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[path='" + fullPath + "']"; }
}
