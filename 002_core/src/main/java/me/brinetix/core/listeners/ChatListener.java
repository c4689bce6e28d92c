/*
 * During a GG wave, replaces a chat message that is exactly GG, in any letter case, with a random
 * entry from the plugin's GG list, with color codes applied. The wave is active while the end time
 * set by GGWaveCommand is still in the future.
 */
package me.brinetix.core.listeners;

import java.util.List;

import me.brinetix.core.Core;
import me.brinetix.core.utils.ChatUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    private final Core plugin;

    public ChatListener(Core plugin) {
        this.plugin = plugin;
    }

    /**
     * LOW priority runs before handlers at the default NORMAL priority, so those handlers see the
     * replaced text.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onChat(AsyncPlayerChatEvent event) {
        if (!event.getMessage().equalsIgnoreCase("GG") || this.plugin.getTimeLeft() < System.currentTimeMillis()) {
            return;
        }
        List<String> ggList = this.plugin.getGGList();
        // An empty list leaves the message unchanged, and it also keeps nextInt from ever
        // receiving zero.
        if (!ggList.isEmpty()) {
            String randomGG = ggList.get(this.plugin.getRandom().nextInt(ggList.size()));
            event.setMessage(ChatUtils.color(randomGG));
        }
    }
}
