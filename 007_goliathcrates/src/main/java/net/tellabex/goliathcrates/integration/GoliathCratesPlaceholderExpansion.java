/*
 * PlaceholderAPI expansion under the goliathcrates identifier that resolves amount_<crateId> to
 * the player's key count for that crate, formatted with US digit grouping. Author and version come
 * from the plugin description.
 */
package net.tellabex.goliathcrates.integration;

import java.text.NumberFormat;
import java.util.Locale;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.tellabex.goliathcrates.GoliathCrates;
import net.tellabex.goliathcrates.entity.CPlayer;

import org.bukkit.entity.Player;

public class GoliathCratesPlaceholderExpansion extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        return "goliathcrates";
    }

    @Override
    public String getAuthor() {
        return GoliathCrates.get().getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return GoliathCrates.get().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier){
        // Requests with no player, and any identifier without the amount_ prefix, resolve to an
        // empty string.
        if (player == null) {
            return "";
        }
        // %goliathcrates_amount_cratename%
        if(identifier.startsWith("amount_")){
            // replace strips every "amount_", not only the prefix; for example amount_vote reads
            // crate vote, and 1200 keys render as 1,200.
            String crateId = identifier.replace("amount_","");
            CPlayer cPlayer = CPlayer.get(player);
            return NumberFormat.getInstance(Locale.US).format(cPlayer.getKeys(crateId));
        }

        return "";
    }
}
