/*
 * Looks up a text by key in the plugin's messages and fills placeholders in place, and replace
 * returns the same object so calls can be chained. Colour codes are translated only when the
 * message is turned into a string, which is also when sendMessage adds the prefix.
 */
package org.tordera.mobcoins.util;

import org.bukkit.command.CommandSender;
import org.tordera.mobcoins.MobCoinsPlugin;

/**
 * A message from messages.yml by key, with its placeholders filled in by replace. A key that is not
 * in the file shows as the key itself.
 */
public class Message {

    private String text;

    private Message(String text) {
        this.text = text;
    }

    public static Message generate(String key) {
        // The key is passed as the default too, so a missing key returns the key text.
        return new Message(MobCoinsPlugin.getInstance().getMessages().getString(key, key));
    }

    /**
     * Literal replacement; numbers and other values are written as their text.
     */
    public Message replace(String placeholder, Object value) {
        // Changes this object's text rather than a copy, so every later replace and send sees the
        // result.
        text = text.replace(placeholder, String.valueOf(value));
        return this;
    }

    public static void sendMessage(CommandSender sender, Message message, boolean usePrefix) {
        // The string concatenation calls toString, which applies the colour codes.
        sender.sendMessage((usePrefix ? MobCoinsPlugin.getInstance().getPrefix() : "") + message);
    }

    public static void sendMessage(CommandSender sender, String key) {
        sendMessage(sender, generate(key), true);
    }

    @Override
    public String toString() {
        // Colouring runs after all replacements, so colour codes inside replaced values are
        // translated as well.
        return Util.color(text);
    }
}
