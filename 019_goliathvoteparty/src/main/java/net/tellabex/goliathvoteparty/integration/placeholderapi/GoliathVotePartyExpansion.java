/*
 * Answers PlaceholderAPI requests under the goliathvoteparty identifier, so a placeholder such as
 * %goliathvoteparty_votes_total% arrives here as identifier votes_total. Two placeholders read the
 * shared party counter and threshold, two read the requesting player's counts, all formatted
 * through NumberUtil.
 */
package net.tellabex.goliathvoteparty.integration.placeholderapi;

import com.massivecraft.massivecore.util.NumberUtil;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.tellabex.goliathvoteparty.GoliathVoteParty;
import net.tellabex.goliathvoteparty.entity.Conf;
import net.tellabex.goliathvoteparty.entity.DataConf;
import net.tellabex.goliathvoteparty.entity.VPlayer;

import org.bukkit.entity.Player;

public class GoliathVotePartyExpansion extends PlaceholderExpansion
{
    @Override
    public String getIdentifier()
    {
        return "goliathvoteparty";
    }

    @Override
    public String getAuthor()
    {
        // Returns the author list's toString form, a bracketed, comma-separated list.
        return GoliathVoteParty.get().getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion()
    {
        return GoliathVoteParty.get().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier)
    {
        // Without a player every placeholder, including the server-wide party ones, yields an
        // empty string.
        if(player == null)
        {
            return "";
        }

        final VPlayer vPlayer = VPlayer.get(player);

        if(identifier.equals("voteparty_required")) return NumberUtil.format(Conf.get().votesRequired);
        if(identifier.equals("voteparty_votes")) return NumberUtil.format(DataConf.get().getVotesStored());
        if(identifier.equals("votes_monthly")) return NumberUtil.format(vPlayer.getMonthlyVotes());
        if(identifier.equals("votes_total")) return NumberUtil.format(vPlayer.getTotalVotes());

        return "";
    }
}
