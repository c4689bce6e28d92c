/*
 * Contract for anything that holds a relation rank toward another participator and can describe
 * itself and choose a colour from that rank.
 */
package net.tellabex.goliathskyblock.objects;

import org.bukkit.ChatColor;

public interface RelationParticipator
{
    String describeTo(RelationParticipator to);
    String describeTo(RelationParticipator to, boolean prefix);

    Rel getRelationTo(RelationParticipator to);
    Rel getRelationTo(RelationParticipator to, boolean ignorePeaceful);

    ChatColor getColorTo(RelationParticipator to);
}
