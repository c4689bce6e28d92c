/*
 * Removes a leaving player's board and clears the selector engine's record for them, but only if
 * SPlayer says a board is showing. MONITOR priority runs this after listeners of every other
 * priority have handled the quit, and ignoreCancelled skips cancelled events.
 */
package net.tellabex.goliathscoreboard.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathscoreboard.entity.SPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEngine extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static QuitEngine instance = new QuitEngine();
    public static QuitEngine get() { return instance; }

    // -------------------------------------------- //
    // ON PLAYER QUIT
    // -------------------------------------------- //

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onQuit(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        SPlayer sPlayer = SPlayer.get(player);
        // Players without a visible board are skipped, so neither engine is called for them.
        if(!sPlayer.isScoreboardShowing()) return;
        ScoreboardEngine.get().removeScoreboard(player);
        ScoreboardSelectorEngine.get().clearPlayer(player);
    }
}
