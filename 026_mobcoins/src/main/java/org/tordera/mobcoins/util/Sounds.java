/*
 * Reads a sound name from the plugin config and plays it to one player at the player's own
 * location. Empty or missing names are skipped quietly, while unknown names are logged.
 */
package org.tordera.mobcoins.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.tordera.mobcoins.MobCoinsPlugin;

/**
 * Plays the sound named at "Sounds.<key>" in the config. A missing key plays nothing.
 */
public class Sounds {

    public static void playConfigSound(Player player, String key) {
        String name = MobCoinsPlugin.getInstance().getConfig().getString("Sounds." + key);
        // An empty string is treated like a missing key, so a sound can be switched off by
        // blanking it.
        if (name == null || name.isEmpty()) return;
        try {
            // The name is upper-cased so the config may use lower case. Volume and pitch are both
            // 1.
            player.playSound(player.getLocation(), Sound.valueOf(name.toUpperCase()), 1f, 1f);
        } catch (IllegalArgumentException ex) {
            // A bad name only logs a warning; the caller goes on without a sound.
            MobCoinsPlugin.getInstance().getLogger().warning(name + " is not a valid Sound!");
        }
    }
}
