package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Permission: the service through which plug-ins read players' permissions and groups, per world
 * (a null world means all worlds). A permission plug-in provides it.
 */
public abstract class Permission {
    public abstract String getName();

    public abstract boolean hasGroupSupport();

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

    public abstract String[] getPlayerGroups(String world, OfflinePlayer player);

    public abstract String getPrimaryGroup(Player player);
}
