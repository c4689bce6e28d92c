package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.mask.ExistingBlockMask;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.regions.Region;

/**
 * Stand-in for WorldEdit's ForwardExtentCopy: copies a clipboard's blocks into an edit session, its origin placed at
 * the destination point.
 */
public class ForwardExtentCopy implements Operation {
    private final Clipboard source;
    private final EditSession destination;
    private final Vector to;

    public ForwardExtentCopy(Clipboard source, Region region, Vector from, EditSession destination, Vector to) {
        this.source = source;
        this.destination = destination;
        this.to = to.subtract(from);
    }

    /**
     * Both setters do nothing in this stub, while WorldEdit's copy applies the transform and
     * copies only the blocks the source mask accepts.
     */
    public void setTransform(AffineTransform transform) { }
    public void setSourceMask(ExistingBlockMask mask) { }

    @Override
    public void complete() throws MaxChangedBlocksException {
        destination.paste(source, to);
    }
}
