/*
 * Text formatting for koth messages.
 */
package org.alnoria.koth.utils;

import org.bukkit.ChatColor;
import org.alnoria.koth.entity.MConf;

public class Utils {

    /**
     * Puts the configured prefix in place of %prefix% and turns &amp; codes into colours.
     */
    public static String prefixAndColor(String string) {
        // Replacing before translating also colours the & codes inside the prefix itself.
        return ChatColor.translateAlternateColorCodes('&', string.replace("%prefix%", MConf.get().prefix));
    }
}
