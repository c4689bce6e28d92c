/*
 * The same '&' colour translation as Chat under other names: color turns the codes into Bukkit
 * colour codes, and message colours then sends.
 */
package me.brinetix.core.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Colours chat text ('&' codes) and sends it.
 */
public class ChatUtils {

    public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static void message(CommandSender sender, String msg) {
        sender.sendMessage(color(msg));
    }
}
