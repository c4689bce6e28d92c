/*
 * Cancels chat from players without goliathlockdown.bypass while both the lockdown and the chat
 * toggle in Conf are on.
 */
package net.tellabex.goliathlockdown.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathlockdown.entity.Conf;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEngine extends Engine {
    private static final ChatEngine instance = new ChatEngine();
    public static ChatEngine get() {
        return instance;
    }

    /**
     * LOWEST priority runs this handler before other listeners, so later ones see the event
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        // All three checks must pass. For example, with the lockdown off, chat is untouched
        // whatever the toggle says.
        if (!Conf.get().isLockdownEnabled()) return;

        if (!Conf.get().isChatToggle()) return;

        if (player.hasPermission("goliathlockdown.bypass")) return;

        event.setCancelled(true);
    }
}
