/*
 * Reads the text under messages.<key> from the plugin's live config, colours it with Utils.toColor
 * and sends it to one player. The overload first swaps every occurrence of one placeholder for a
 * value.
 */
package me.brinetix.core.utils;

import me.brinetix.core.Core;

import org.bukkit.entity.Player;

/**
 * Sends the messages configured under messages.&lt;key&gt; in config.yml.
 */
public class MessageUtils {
    /**
     * One shared instance, since the class holds no state.
     */
    private static final MessageUtils i = new MessageUtils();

    public static MessageUtils getInstance() {
        return i;
    }

    public void sendMessage(Player player, String key) {
        player.sendMessage(Utils.toColor(Core.getInstance().getConfig().getString("messages." + key)));
    }

    public void sendMessage(Player player, String key, String placeholder, String value) {
        player.sendMessage(Utils.toColor(Core.getInstance().getConfig().getString("messages." + key).replace(placeholder, value)));
    }
}
