package be.maximvdw.placeholderapi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for MVdWPlaceholderAPI's PlaceholderAPI: plug-ins register placeholders by name, and {name} in a text is
 * replaced with what the placeholder's replacer answers for the player.
 */
public class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");
    private static final Map<String, PlaceholderReplacer> replacers = new LinkedHashMap<>();

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        if (plugin == null || placeholder == null || replacer == null) return false;
        replacers.put(placeholder.toLowerCase(), replacer);
        return true;
    }

    public static String replacePlaceholders(OfflinePlayer player, String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            PlaceholderReplacer replacer = replacers.get(m.group(1).toLowerCase());
            String value = replacer == null ? m.group() : replacer.onPlaceholderReplace(new PlaceholderReplaceEvent(player));
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(value)));
        }
        m.appendTail(out);
        return out.toString();
    }
}
