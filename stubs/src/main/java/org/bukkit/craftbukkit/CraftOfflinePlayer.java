package org.bukkit.craftbukkit;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for the server's record of a player who is not online.
 */
public class CraftOfflinePlayer implements OfflinePlayer {
    private final String name;
    private final UUID uuid;

    public CraftOfflinePlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isOnline() { return getPlayer() != null; }
    @Override public Player getPlayer() { return Bukkit.getServer().getPlayer(uuid); }
    /**
     * Fixed values here; the server's class reads both from the player's saved data.
     */
    @Override public boolean hasPlayedBefore() { return false; }
    @Override public long getLastPlayed() { return 0; }
}
