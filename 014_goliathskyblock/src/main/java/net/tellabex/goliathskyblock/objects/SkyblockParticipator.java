/*
 * Joins naming and relation behaviour with msg, which takes a string and format arguments.
 */
package net.tellabex.goliathskyblock.objects;

import com.massivecraft.massivecore.Named;

public interface SkyblockParticipator extends Named, RelationParticipator
{

    boolean msg(String string, Object... args);

}
