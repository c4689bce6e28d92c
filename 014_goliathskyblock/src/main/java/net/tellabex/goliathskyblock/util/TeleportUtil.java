/*
 * Shared single instance whose one method announces an island teleport and hands the move to
 * Bukkit's scheduler as a main-thread task.
 */
package net.tellabex.goliathskyblock.util;

import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The last step of an island teleport: tell the player where they go, then move them on the next tick. While the
 * teleport runs the player counts as teleporting (no damage).
 */
public class TeleportUtil
{
    private static final TeleportUtil i = new TeleportUtil();
    public static TeleportUtil get() { return i; }

    public void delayedPlayerTeleport(Player player, Location location, String name)
    {
        // A null name picks the default message; otherwise the name fills the configured message
        // through String.format.
        if (name == null) Txt.colorizeAndSend(player, LangConf.get().defaultTeleportingMessage);
        else Txt.colorizeAndSend(player, String.format(LangConf.get().teleportingMessageWithReason, name));

        APlayer aPlayer = APlayer.get(player);
        // Set before scheduling and cleared inside the task, so the flag covers exactly the wait
        // until the next tick.
        aPlayer.setInTeleport(true);
        Bukkit.getScheduler().runTask(GoliathSkyBlock.get(), () -> {
            // A player who logged out meanwhile is not moved, but the flag is still cleared.
            if (player.isOnline()) player.teleport(location);
            aPlayer.setInTeleport(false);
        });
    }
}
