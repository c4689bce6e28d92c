package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says.
 */
public class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final String description;
    private final List<String> authors = new ArrayList<>();
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // A missing name or main becomes the text null and a missing version an empty string;
        // Bukkit throws InvalidDescriptionException for each, and also turns spaces in the name
        // into underscores.
        this.name = String.valueOf(map.get("name"));
        this.main = String.valueOf(map.get("main"));
        this.version = String.valueOf(map.getOrDefault("version", ""));
        this.description = (String) map.get("description");
        if (map.get("author") != null) authors.add(String.valueOf(map.get("author")));
        if (map.get("authors") instanceof List) for (Object o : (List<Object>) map.get("authors")) authors.add(String.valueOf(o));
        // A lone string is taken as a one-entry list here; Bukkit requires a list for depend and
        // softdepend.
        this.depend = list(map.get("depend"));
        this.softDepend = list(map.get("softdepend"));
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("commands")).entrySet()) {
                commands.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>());
            }
        }
        if (map.get("permissions") instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("permissions")).entrySet()) {
                Object def = e.getValue() instanceof Map ? ((Map<String, Object>) e.getValue()).get("default") : null;
                if (def != null) permissionDefaults.put(e.getKey().toLowerCase(), String.valueOf(def).toLowerCase());
            }
        }
    }

    private static List<String> list(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof List) for (Object o : (List<?>) value) result.add(String.valueOf(o));
        else if (value != null) result.add(String.valueOf(value));
        return result;
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getVersion() { return version; }
    public List<String> getAuthors() { return authors; }
    public List<String> getDepend() { return depend; }
    public List<String> getSoftDepend() { return softDepend; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    /** The "default" of each permission the plugin.yml declares: true, false, op or not op. */
    public Map<String, String> getPermissionDefaults() { return permissionDefaults; }
    public String getFullName() { return name + " v" + version; }
}
