/*
 * Answers PlaceholderAPI requests under the skyblock identifier with facts about the requesting
 * player's island, such as name, leader, rank, member counts, level and value.
 * onPlaceholderRequest first checks the player and the island, then matches the requested suffix
 * by exact string comparison. Author and version come from the plugin's description.
 */
package net.tellabex.goliathskyblock.integration.placeholderapi;

import com.massivecraft.massivecore.util.NumberUtil;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Player;

public class GoliathSkyBlockPlaceholderExpansion extends PlaceholderExpansion {
    @Override
    public String getIdentifier() {
        return "skyblock";
    }

    @Override
    public String getAuthor() {
        return GoliathSkyBlock.get().getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return GoliathSkyBlock.get().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // With no player there is no island to describe, so an empty string is returned.
        if (player == null) {
            return "";
        }
        APlayer aPlayer = APlayer.get(player);
        // Players without an island get a dash for every identifier, including unknown ones,
        // because this check comes before any identifier is matched.
        if (!aPlayer.hasIsland()) {
            return "-";
        }
        Island island = aPlayer.getIsland();
        if (identifier.equals("name")) {
            return aPlayer.getIslandName();
        }
        if (identifier.equals("name_allcaps")) {
            return aPlayer.getIslandName().toUpperCase();
        }
        if (identifier.equals("leader")) {
            return island.getLeader().getName();
        }
        if (identifier.equals("rank")) {
            // An island with no top position shows nothing instead of a rank.
            if (island.getIslandTopPosition() == null) return "";
            return "#"  + NumberUtil.format(island.getIslandTopPosition());
        }
        if (identifier.equals("memberformat")) {
            // Online count over total members, for example 2 online of 5 gives 2/5.
            return NumberUtil.format(island.getOnlinePlayers().size()) + "/" + NumberUtil.format(island.getCurrentMemberSize());
        }
        if (identifier.equals("level")) {
            return  NumberUtil.format(island.getLevel());
        }
        if (identifier.equals("memberstotal")) {
            return NumberUtil.format(island.getCurrentMemberSize());
        }
        if (identifier.equals("onlinemembers")) {
            return NumberUtil.format(island.getOnlinePlayers().size());
        }
        if (identifier.equals("value")) {
            // A null value shows a dash. Unlike the other numbers, the value uses suffix
            // formatting.
            if (island.getIslandValue() == null) {
                return "-";
            }
            return NumberUtil.formatToSuffix(island.getIslandValue());
        }
        // Any identifier not matched above yields an empty string.
        return "";
    }
}
