/*
 * Helpers for display text: a count of seconds as hours, minutes and seconds, and '&' colour-code
 * translation.
 */
package me.brinetix.core.utils;

import org.bukkit.ChatColor;

public class Utils {

    /**
     * Seconds as hours, minutes and seconds, units that are zero left out: 3725 gives "1h 2m 5s", 0 gives "0s".
     */
    public static String formatSeconds(int seconds) {
        int hours = seconds / 3600;
        // Minutes left after the whole hours, e.g. 7322 gives 7322 / 3600 = 2 hours and 7322 %
        // 3600 = 122, / 60 = 2 minutes.
        int minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("h ");
        }
        if (minutes > 0) {
            sb.append(minutes).append("m ");
        }
        // Seconds are written when nonzero, or when nothing else was written. The final trim
        // removes the space left after an hours or minutes unit, so 3600 becomes "1h" rather than
        // "1h ".
        if (seconds % 60 > 0 || sb.length() == 0) {
            sb.append(seconds % 60).append("s");
        }
        return sb.toString().trim();
    }

    public static String toColor(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
