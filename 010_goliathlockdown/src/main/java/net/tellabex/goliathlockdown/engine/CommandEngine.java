/*
 * During a lockdown, cancels any command whose first word is on the blacklist, unless the player
 * holds goliathlockdown.bypass.
 */
package net.tellabex.goliathlockdown.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathlockdown.entity.Conf;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandEngine extends Engine {
    private static final CommandEngine instance = new CommandEngine();
    public static CommandEngine get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Splitting on single spaces makes split[0] the label with its slash, so "/spawn home"
        // gives "/spawn" and the arguments never take part in the match.
        String[] split = event.getMessage().split(" ");

        if (!Conf.get().isLockdownEnabled()) return;

        // isBlocked compares the whole first word ignoring case, so "/SPAWN" matches a stored
        // "/spawn" but "/spawnx" does not.
        if (!Conf.get().isBlocked(split[0])) return;

        if (player.hasPermission("goliathlockdown.bypass")) return;

        event.setCancelled(true);
    }
}
