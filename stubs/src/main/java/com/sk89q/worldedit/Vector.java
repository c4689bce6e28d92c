package com.sk89q.worldedit;

/**
 * Stand-in for WorldEdit's Vector: a point of three coordinates.
 */
public class Vector {
    /**
     * Without equals and hashCode, unlike WorldEdit's Vector, two vectors of equal coordinates are
     * different map keys.
     */
    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vector add(Vector other) { return new Vector(x + other.x, y + other.y, z + other.z); }
    public Vector subtract(Vector other) { return new Vector(x - other.x, y - other.y, z - other.z); }
    public static Vector getMinimum(Vector a, Vector b) { return new Vector(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z)); }
    public static Vector getMaximum(Vector a, Vector b) { return new Vector(Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z)); }
}
