/*
 * Tracks moves in whitelisted worlds and records each player's last position above a solid block.
 * A player who falls to or below the configured Y threshold over non-solid ground is teleported
 * back to that position or sent to spawn.
 */
package org.melrato.warvoidtp.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.MUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;
import org.melrato.warvoidtp.entity.Conf;

public class PlayerMovementEngine extends Engine
{

    private static final PlayerMovementEngine instance = new PlayerMovementEngine();

    public static PlayerMovementEngine get() { return instance; }

    /**
     * Keyed by player UUID; entries are overwritten but never removed here.
     */
    private final Map<UUID, Location> lastLocationMap = new HashMap<>();

    /**
     * MONITOR priority with ignoreCancelled means only moves that stayed uncancelled are handled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (MUtil.isSameBlock(event)) return;
        Location from = event.getFrom();
        Location to = event.getTo();
        Player player = event.getPlayer();

        if (!from.getWorld().equals(to.getWorld())) return;

        if (!Conf.get().worldWhitelist.contains(to.getWorld().getName())) return;


        // Solid block underneath: remember this location
        if (to.clone().subtract(0,1,0).getBlock().getType().isSolid()) {
            // A clone is stored so that later changes to the event's location cannot alter the
            // saved position.
            lastLocationMap.put(player.getUniqueId(), to.clone());
            return;
        }

        // No solid block underneath: rescue the player once below the threshold
        int y = to.getBlockY();
        // Example: with a threshold of 0, a player at block Y -1 over air is rescued, while a
        // player at Y 1 is not.
        if (y <= Conf.get().yThreshold) {
            player.setFallDistance(0.0f);
            // The spawn command runs from the console when last-location mode is off or no
            // position was recorded for this player.
            if (!Conf.get().teleportToLastLocation || !lastLocationMap.containsKey(player.getUniqueId()))
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "spawn "+player.getName());
            else
                player.teleport(lastLocationMap.get(player.getUniqueId()));
        }
    }

}
