package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.Vector;

/**
 * Stand-in for WorldEdit's Region: a box between two corners.
 */
public class Region {
    private final Vector min, max;

    public Region(Vector min, Vector max) {
        this.min = min;
        this.max = max;
    }

    public Vector getMinimumPoint() { return min; }
    public Vector getMaximumPoint() { return max; }
}
