/*
 * Turns '&' codes into Bukkit colour codes with ChatColor; tell is colorize followed by
 * sendMessage to the given sender.
 */
package me.brinetix.core.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Sends and colours chat text; '&' marks colour codes.
 */
public class Chat {

    public static void tell(CommandSender sender, String msg) {
        sender.sendMessage(colorize(msg));
    }

    public static String colorize(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
