/*
 * Two chat targets that cycle in declaration order. getNext returns (ordinal + 1) modulo the
 * count, so PUBLIC goes to ISLAND and ISLAND back to PUBLIC; toString turns ISLAND into "Island".
 */
package net.tellabex.goliathskyblock.objects;

import com.massivecraft.massivecore.util.Txt;

/**
 * Where a player's chat goes: to everyone, or to their island only.
 */
public enum ChatMode
{
    PUBLIC,
    ISLAND,
    ;

    /**
     * The mode after this one, wrapping round after the last.
     */
    public ChatMode getNext()
    {
        return values()[(this.ordinal() + 1) % values().length];
    }

    @Override
    public String toString()
    {
        return Txt.upperCaseFirst(this.name().toLowerCase());
    }
}
