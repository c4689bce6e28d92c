package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Chat: the service through which plug-ins read players' and groups' chat prefixes and suffixes,
 * per world (a null world means all worlds). A chat or permission plug-in provides it.
 */
public abstract class Chat {
    public abstract String getPlayerPrefix(Player player);

    public abstract String getPlayerPrefix(String world, OfflinePlayer player);

    public abstract String getPlayerSuffix(Player player);

    public abstract String getPlayerSuffix(String world, OfflinePlayer player);

    public abstract String getGroupPrefix(String world, String group);

    public abstract String getGroupSuffix(String world, String group);
}
