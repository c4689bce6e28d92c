/*
 * Keeps runtime data that must outlive restarts: the last island location and the times of the
 * last island-top and island-value updates, all on one shared MassiveCore entity reached through
 * get and set. The location is stored as a serializable PS, and a transient Bukkit Location copy
 * is built from it on demand. Each setter updates its field and then calls changed(), so the store
 * knows to save the entity.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.store.Entity;

import org.bukkit.Location;

public class DataConf extends Entity<DataConf>
{

    // -------------------------------------------- //
    // REF
    // -------------------------------------------- //

    private static DataConf i;

    /**
     * Returns null until set has been called.
     */
    public static DataConf get()
    {
        return i;
    }

    public static void set(DataConf dataConf)
    {
        i = dataConf;
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    // data storage fields
    private transient Location lastIslandLocation;
    /**
     * A new instance starts both timestamps at its creation time rather than at 0.
     */
    public long lastIslandTopUpdateMs = System.currentTimeMillis();
    public long lastIslandValueUpdateMs = System.currentTimeMillis();

    //internal variables (no need for defaults)
    private PS lastIslandPosition = null;

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    public Location getLastLocation()
    {
        // Returns null while no position is stored; otherwise it converts the PS once and keeps
        // returning that same cached Location object.
        return this.lastIslandPosition == null ? null : this.lastIslandLocation == null ? (this.lastIslandLocation = this.lastIslandPosition.asBukkitLocation()) : this.lastIslandLocation;
    }

    public void setLastIslandLocation(Location location)
    {
        // A null location is ignored, so the previous position stays.
        if (location == null)
            return;

        this.lastIslandPosition = PS.valueOf(location);
        // Cloning keeps later changes to the caller's Location from altering the cache.
        this.lastIslandLocation = location.clone();

        // Marks the entity as modified so MassiveCore persists the new position.
        changed();
    }

    public void setLastIslandValueUpdateMs()
    {
        // Stamps the current time; the top-update setter below does the same for its own field.
        this.lastIslandValueUpdateMs = System.currentTimeMillis();

        changed();
    }

    public void setLastIslandTopUpdateMs()
    {
        this.lastIslandTopUpdateMs = System.currentTimeMillis();

        changed();
    }
}
