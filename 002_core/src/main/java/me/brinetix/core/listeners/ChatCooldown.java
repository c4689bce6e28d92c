/*
 * Limits chat to one message per five seconds, while Cooldown.enabled is true, for players who are
 * neither op nor hold core.chatbypass. The map holds the time of each player's last allowed
 * message and is keyed by the Player object.
 */
package me.brinetix.core.listeners;

import java.util.HashMap;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatCooldown implements Listener {

    private final HashMap<Player, Long> cooldown;

    public ChatCooldown() {
        this.cooldown = new HashMap<>();
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (cooldown.containsKey(p) && Core.getInst().getConfig().getBoolean("Cooldown.enabled")) {
            // After more than 5000 ms the entry is dropped and this message passes without a new
            // stamp, so the next message starts a fresh window.
            if (System.currentTimeMillis() - cooldown.get(p) > 5000) {
                cooldown.remove(p);
            } else if (!p.isOp() && !p.hasPermission("core.chatbypass")) {
                // remaining cooldown in seconds
                long remaining = (5000L - (System.currentTimeMillis() - cooldown.get(p))) / 1000L;
                // The remaining time rounds down: 1200 ms after the stamp, (5000 - 1200) / 1000
                // gives 3, which replaces every %time% in Cooldown.message.
                p.sendMessage(Chat.colorize(Core.getInst().getConfig().getString("Cooldown.message").replaceAll("%time%", String.valueOf(remaining))));
                e.setCancelled(true);
            }
        } else {
            // Exempt players are never stamped, and while Cooldown.enabled is false nothing is
            // stored.
            if (!p.isOp() && !p.hasPermission("core.chatbypass") && Core.getInst().getConfig().getBoolean("Cooldown.enabled")) {
                cooldown.put(p, System.currentTimeMillis());
            }
        }
    }
}
