package com.sk89q.worldedit.math.transform;

/**
 * Stand-in for WorldEdit's AffineTransform: a transform of pasted blocks; a new one changes nothing.
 */
public class AffineTransform {
    public boolean isIdentity() { return true; }
}
