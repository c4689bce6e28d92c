package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's OfflinePlayer.
 */
public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();

    boolean hasPlayedBefore();

    /** When the player last left the server, in milliseconds; 0 when never. */
    long getLastPlayed();
}
