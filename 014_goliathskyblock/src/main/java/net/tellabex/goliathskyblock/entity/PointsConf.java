/*
 * Holds the points settings as one shared instance registered from outside, and maps a running
 * points total to the island level that total reaches.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.Map;

/**
 * The island points system: whether it is on, and the total points each island level needs. Reached through one
 * shared instance registered with set().
 */
public class PointsConf extends Entity<PointsConf>
{
    private static PointsConf instance;
    public static PointsConf get() { return instance; }
    public static void set(PointsConf pointsConf) { instance = pointsConf; }

    public boolean enabled = false;

    // Level -> total points needed to reach it.
    public Map<Integer, Long> levelPoints = MUtil.map(1, 100L, 2, 250L, 3, 500L, 4, 1000L, 5, 2500L);

    /**
     * The highest level whose points the total reaches; 0 below the first.
     */
    public int getFlooredLevel(long totalPoints)
    {
        int ret = 0;
        for (Map.Entry<Integer, Long> entry : this.levelPoints.entrySet())
        {
            // Keeps the highest key whose points are reached, so map order does not matter: with
            // the defaults, 600 points passes 100, 250 and 500 and gives 3, while 99 gives 0.
            if (totalPoints >= entry.getValue() && entry.getKey() > ret) ret = entry.getKey();
        }
        return ret;
    }
}
