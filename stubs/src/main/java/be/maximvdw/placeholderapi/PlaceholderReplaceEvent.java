package be.maximvdw.placeholderapi;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for MVdWPlaceholderAPI's PlaceholderReplaceEvent: the player a placeholder is replaced for.
 */
public class PlaceholderReplaceEvent {

    private final OfflinePlayer offlinePlayer;

    public PlaceholderReplaceEvent(OfflinePlayer offlinePlayer) {
        this.offlinePlayer = offlinePlayer;
    }

    public OfflinePlayer getOfflinePlayer() { return offlinePlayer; }

    /** The online player, or null when the player is offline or none is given. */
    public Player getPlayer() { return offlinePlayer instanceof Player && ((Player) offlinePlayer).isOnline() ? (Player) offlinePlayer : null; }
}
