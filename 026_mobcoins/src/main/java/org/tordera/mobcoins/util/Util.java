/*
 * Prepares config text for display. PlaceholderAPI substitution runs only when a player is given
 * and the plugin enables placeholders, and '&' colour codes are translated on every path.
 */
package org.tordera.mobcoins.util;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.tordera.mobcoins.MobCoinsPlugin;

public class Util {

    public static String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static String setPlaceholders(Player player, String string) {
        // Without a player no placeholders can be resolved, so the text is only coloured.
        if (player == null) return color(string);
        return color(MobCoinsPlugin.getInstance().usePlaceholders() ? PlaceholderAPI.setPlaceholders(player, string) : string);
    }

    @Deprecated
    public static String setPlaceholders(String string) {
        // The first online player, if any, stands for the viewer
        Player player = Bukkit.getOnlinePlayers().stream().findFirst().orElse(null);
        // If nobody is online this passes null, so the text is only coloured.
        return setPlaceholders(player, string);
    }

}
