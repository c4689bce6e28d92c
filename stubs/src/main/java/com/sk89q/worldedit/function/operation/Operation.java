package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

/**
 * Stand-in for WorldEdit's Operation: work done on the world.
 */
public interface Operation {
    void complete() throws MaxChangedBlocksException;
}
