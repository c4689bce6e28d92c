/*
 * Works out how one relation participant appears to another. Both sides are first mapped to an
 * island: an island stands for itself, a player for their island, anything else for none. Sharing
 * one normal island gives the player's role, or MEMBER for an island, as the relation; every other
 * case is OUTSIDER. The relation's colour, or white without one, prefixes a description built from
 * the same shared-island test.
 */
package net.tellabex.goliathskyblock.util;

import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.RelationParticipator;

import org.bukkit.ChatColor;

/**
 * How a player or island ("that") looks to a player or island ("me"): its relation, colour and description.
 */
public class RelationUtil
{
    // -------------------------------------------- //
    // DESCRIBE
    // -------------------------------------------- //

    public static String describeThatToMe(RelationParticipator that, RelationParticipator me)
    {
        // Same as the three-argument form without capitalising the first letter.
        return describeThatToMe(that, me, false);
    }

    /**
     * An island is "your island" to its members and its name to others; a player is "you" to themself, their name
     * with rank prefix to their island, and their name and island name to others.
     */
    public static String describeThatToMe(RelationParticipator that, RelationParticipator me, boolean ucfirst)
    {
        Island thatIsland = getIsland(that);
        Island myIsland = getIsland(me);
        // Identity comparison, so only the very same Island object counts; a non-normal island
        // never makes two parties teammates.
        boolean sameIsland = thatIsland != null && thatIsland.isNormal() && thatIsland == myIsland;

        String ret;
        if (that instanceof Island)
        {
            // Only a player viewer sees "your island"; an island describing itself gets its own
            // name.
            ret = sameIsland && me instanceof APlayer ? "your island" : thatIsland.getName();
        }
        else if (that instanceof APlayer)
        {
            APlayer aPlayer = (APlayer) that;
            if (that == me) ret = "you";
            else if (sameIsland) ret = aPlayer.getNameAndTitle("");
            else ret = aPlayer.getNameAndIslandName();
        }
        else
        {
            // Any other participant is described by its toString.
            ret = String.valueOf(that);
        }

        // Capitalised before the colour is prefixed, so the colour code does not take the capital.
        if (ucfirst) ret = Txt.upperCaseFirst(ret);
        return getColorOfThatToMe(that, me) + ret;
    }

    // -------------------------------------------- //
    // RELATION
    // -------------------------------------------- //

    public static Rel getRelationOfThatToMe(RelationParticipator that, RelationParticipator me)
    {
        return getRelationOfThatToMe(that, me, false);
    }

    /**
     * Members of one (normal) island stand in their role to each other (an island in the MEMBER relation to its own
     * players); everyone else is an OUTSIDER.
     */
    public static Rel getRelationOfThatToMe(RelationParticipator that, RelationParticipator me, boolean ignorePeaceful)
    {
        Island thatIsland = getIsland(that);
        Island myIsland = getIsland(me);
        // Two players of one normal island get past this check; a player without an island, or on
        // another island, is an OUTSIDER.
        if (thatIsland == null || myIsland == null || !thatIsland.isNormal() || thatIsland != myIsland) return Rel.OUTSIDER;
        if (that instanceof APlayer) return ((APlayer) that).getRole();
        return Rel.MEMBER;
    }

    public static ChatColor getColorOfThatToMe(RelationParticipator that, RelationParticipator me)
    {
        ChatColor color = getRelationOfThatToMe(that, me).getColor();
        return color == null ? ChatColor.WHITE : color;
    }

    // -------------------------------------------- //
    // UTIL
    // -------------------------------------------- //

    private static Island getIsland(RelationParticipator participator)
    {
        if (participator instanceof Island) return (Island) participator;
        if (participator instanceof APlayer) return ((APlayer) participator).getIsland();
        return null;
    }
}
