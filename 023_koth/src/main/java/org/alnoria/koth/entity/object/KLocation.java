/*
 * A koth bound as stored in JSON, a world name and integer coordinates, made into a Bukkit
 * Location on demand.
 */
package org.alnoria.koth.entity.object;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * A stored block location: a world name and block coordinates.
 */
public class KLocation {

    private String world;
    private int x;
    private int y;
    private int z;

    public Location getLocation() {
        // A world name that is not loaded yields a Location with a null world.
        return new Location(Bukkit.getWorld(this.world), this.x, this.y, this.z);
    }

    public String getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
