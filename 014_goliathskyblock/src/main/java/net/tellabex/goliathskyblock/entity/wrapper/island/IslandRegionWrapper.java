/*
 * Stores an island's placement and protected area: the center as a persistable PS, two minimum
 * corners, two size values, and a transient Bukkit Location that caches the converted center. The
 * protected square is derived from the center and protectionRange. The minimum corners are stored
 * when setProtectionRange runs, while the maximum corners are computed from the center on each
 * call, so the center must be set before either.
 */
package net.tellabex.goliathskyblock.entity.wrapper.island;

import com.massivecraft.massivecore.ps.PS;

import org.bukkit.Location;

public class IslandRegionWrapper
{

    /**
     * Transient, so it is not persisted; getCenter fills it on demand from centerLoc.
     */
    private transient Location centerLocation;

    private int minProtectedX;
    private int minProtectedZ;
    private int minX;
    private int minZ;
    private int protectionRange;
    private int islandDistance;
    private PS centerLoc;

    public IslandRegionWrapper()
    {
    }

    public int getMinProtectedX()
    {
        return minProtectedX;
    }

    public void setMinProtectedX(int minProtectedX)
    {
        this.minProtectedX = minProtectedX;
    }

    /**
     * With center X 500 and range 100 this returns 550; a range of 101 also gives 550 because of
     * integer division.
     */
    public int getMaxProtectedX()
    {
        return this.getCenter().getBlockX() + (this.getProtectionRange() / 2);
    }

    public int getMinProtectedZ()
    {
        return minProtectedZ;
    }

    public void setMinProtectedZ(int minProtectedZ)
    {
        this.minProtectedZ = minProtectedZ;
    }

    public int getMaxProtectedZ()
    {
        return this.getCenter().getBlockZ() + (this.getProtectionRange() / 2);
    }

    public int getMinX()
    {
        return minX;
    }

    public void setMinX(int minX)
    {
        this.minX = minX;
    }

    public int getMinZ()
    {
        return minZ;
    }

    public void setMinZ(int minZ)
    {
        this.minZ = minZ;
    }

    public int getProtectionRange()
    {
        return protectionRange;
    }

    /**
     * Set the center first: without centerLoc the minimum corners stay as they were. With center
     * (500, -200) and range 100 they become 450 and -250.
     */
    public void setProtectionRange(int protectionRange)
    {
        this.protectionRange = protectionRange;

        if (centerLoc == null) return;
        this.minProtectedX = this.getCenter().getBlockX() - (protectionRange / 2);
        this.minProtectedZ = this.getCenter().getBlockZ() - (protectionRange / 2);
    }

    public int getIslandDistance()
    {
        return islandDistance;
    }

    public void setIslandDistance(int islandDistance)
    {
        this.islandDistance = islandDistance;
    }

    public Location getCenter()
    {
        // Uses the cached Location when present, otherwise converts centerLoc once and keeps it;
        // null while no center is set.
        return this.centerLocation == null ? this.centerLoc == null ? null : (this.centerLocation = this.centerLoc.asBukkitLocation()) : this.centerLocation;
    }

    /**
     * Leaves centerLocation as it is, so a center already cached by getCenter is still returned
     * after this call.
     */
    public void setCenterLoc(PS ps)
    {
        this.centerLoc = ps;
    }
}
