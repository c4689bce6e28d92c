/*
 * A PlaceholderAPI expansion under the id mobcoins, so %mobcoins_<name>% reaches
 * onPlaceholderRequest with <name> as the identifier.
 */
package org.tordera.mobcoins.placeholders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.tordera.mobcoins.MobCoinAPI;
import org.tordera.mobcoins.MobCoinsPlugin;

/**
 * Serves %mobcoins_balance%, the player's balance.
 */
public class CoinPlaceholders extends PlaceholderExpansion {

    private MobCoinsPlugin plugin;

    public CoinPlaceholders(MobCoinsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "mobcoins";
    }

    @Override
    public String getAuthor() {
        // The authors list's toString, such as "[A, B]".
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // With no player the result is empty. An identifier other than balance, in any case,
        // returns null, which PlaceholderAPI takes as unknown.
        if (player == null) return "";
        if (identifier.equalsIgnoreCase("balance")) {
            return String.valueOf(MobCoinAPI.getInstance().getBalance(player));
        }
        return null;
    }
}
