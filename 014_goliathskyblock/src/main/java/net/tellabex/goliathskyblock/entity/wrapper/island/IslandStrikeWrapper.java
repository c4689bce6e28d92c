/*
 * Keeps the strikes recorded against an island in insertion order; adding appends to the stored
 * list, while the getter returns a copy that cannot change it.
 */
package net.tellabex.goliathskyblock.entity.wrapper.island;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.entity.wrapper.StrikeWrapper;

public class IslandStrikeWrapper
{

    private final List<StrikeWrapper> islandStrikes = new ArrayList<>();

    public List<StrikeWrapper> getIslandStrikes()
    {
        return new ArrayList<>(islandStrikes);
    }

    public void addIslandStrike(StrikeWrapper strikeWrapper)
    {
        islandStrikes.add(strikeWrapper);
    }

}
