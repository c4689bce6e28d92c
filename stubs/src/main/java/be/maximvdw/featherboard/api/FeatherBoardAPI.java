package be.maximvdw.featherboard.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for FeatherBoard's API: the scoreboard shown to each player, by name; a player with none named is shown
 * the default board.
 */
public class FeatherBoardAPI {

    public static final String DEFAULT = "default";

    private static final Map<UUID, String> shown = new HashMap<>();

    /**
     * Only stores the name in this stub; FeatherBoard itself switches the board that the player
     * sees.
     */
    public static void showScoreboard(Player player, String scoreboard) {
        shown.put(player.getUniqueId(), scoreboard);
    }

    public static void resetDefaultScoreboard(Player player) {
        shown.remove(player.getUniqueId());
    }

    /** The board the player is shown (what the stand-in's tests look at). */
    public static String getScoreboard(Player player) {
        return shown.getOrDefault(player.getUniqueId(), DEFAULT);
    }
}
