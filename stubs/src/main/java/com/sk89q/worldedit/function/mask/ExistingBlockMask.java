package com.sk89q.worldedit.function.mask;

import com.sk89q.worldedit.extent.clipboard.Clipboard;

/**
 * Stand-in for WorldEdit's ExistingBlockMask: lets only non-air blocks of the extent through (the stand-in
 * clipboard holds no air).
 */
public class ExistingBlockMask {
    private final Clipboard extent;

    public ExistingBlockMask(Clipboard extent) { this.extent = extent; }
}
