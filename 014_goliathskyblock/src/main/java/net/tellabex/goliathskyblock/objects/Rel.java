/*
 * Ranks how one participant stands toward another, from OUTSIDER up to LEADER. The numeric
 * position fixes the order and drives every comparison helper. Colour and chat prefix are read
 * from Conf on each call, so config changes apply at once. Each constant also carries wording for
 * one or many players or islands, plus a set of accepted names; the first name the set yields
 * serves as its display name.
 */
package net.tellabex.goliathskyblock.objects;

import com.massivecraft.massivecore.Colorized;
import com.massivecraft.massivecore.Named;
import com.massivecraft.massivecore.collections.MassiveSet;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import net.tellabex.goliathskyblock.entity.Conf;

import org.bukkit.ChatColor;

public enum Rel implements Colorized, Named
{
    OUTSIDER(1, "someone outside your island", "those outside your island", "a outsider to your island", "outsider islands", "Outsider"),
    /**
     * ALT and the ranks above MEMBER carry empty island descriptions.
     */
    ALT(2, "an alt in your island", "alts inside your island", "", "", "Alt"),
    MEMBER(3, "a member in your island", "members in your island", "your island", "your islands", "Member"),
    OFFICER(4, "an officer in your island", "officers in your island", "", "", "Officer", "Moderator"),
    COLEADER(5, "a coleader in your island", "coleaders in your island", "", "", "Coleader"),
    LEADER(6, "your island leader", "your island leader", "", "", "Leader", "Admin", "Owner")
    ;

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public ChatColor getColor()
    {
        // A rank missing from the colour map falls back to MEMBER's colour, which can itself be
        // null if MEMBER is unmapped too.
        return Conf.get().relColorMap.getOrDefault(this, Conf.get().relColorMap.get(MEMBER));
    }

    @Override
    public String getName()
    {
        // Every constant passes at least one name, so next() never throws here.
        Iterator<String> iter = this.getNames().iterator();
        return iter.next();
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private final int position;
    /**
     * Positions run from 1 to 6 with no gaps or repeats, so they both order the ranks and identify
     * them in getByPosition.
     */
    public int getPosition() { return this.position; }

    private final String descPlayerOne;
    public String getDescPlayerOne() { return this.descPlayerOne; }

    private final String descPlayerMany;
    public String getDescPlayerMany() { return this.descPlayerMany; }

    private final String descIslandOne;
    public String getDescIslandOne() { return this.descIslandOne; }

    private final String descIslandMany;
    public String getDescIslandMany() { return this.descIslandMany; }

    private final Set<String> names;
    public Set<String> getNames() { return this.names; }

    /**
     * An unmapped rank gets an empty prefix rather than null.
     */
    public String getPrefix() { return Conf.get().relPrefixMap.getOrDefault(this, ""); }

    // -------------------------------------------- //
    // COMPARE
    // -------------------------------------------- //

    public boolean isAtLeast(Rel that) { return (this.position >= that.position); }
    public boolean isAtMost(Rel that) { return (this.position <= that.position); }
    public boolean isLessThan(Rel that) { return this.position < that.position;}
    public boolean isMoreThan(Rel that) { return this.position > that.position;}

    /**
     * Both hold only for MEMBER, OFFICER, COLEADER and LEADER. For example,
     * COLEADER.isAtLeast(OFFICER) is 5 >= 4, which is true, while ALT.isRank() is 2 >= 3, which is
     * false.
     */
    public boolean isRank() { return this.isAtLeast(MEMBER); }
    public boolean isFriend() { return this.isAtLeast(MEMBER); }
    public boolean isAlt() { return this.position == ALT.position; }

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    Rel(final int position, final String descPlayerOne, final String descPlayerMany, final String descTeamOne, final String descTeamMany, final String... names)
    {
        this.position = position;
        this.descPlayerOne = descPlayerOne;
        this.descPlayerMany = descPlayerMany;
        this.descIslandOne = descTeamOne;
        this.descIslandMany = descTeamMany;

        // The set is wrapped read-only, so callers of getNames cannot change a rank's names.
        this.names = Collections.unmodifiableSet(new MassiveSet<>(names));
    }

    // -------------------------------------------- //
    // UTIL
    // -------------------------------------------- //

    public static Rel getByPosition(int position)
    {
        // This is a linear search over all six ranks; any position outside 1 to 6 returns null.
        for (Rel rel : Rel.values())
        {
            if (rel.getPosition() == position) return rel;
        }
        return null;
    }

}
