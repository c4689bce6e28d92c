package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.MaxChangedBlocksException;

/**
 * Stand-in for WorldEdit's Operations: runs operations to the end.
 */
public class Operations {
    public static void completeLegacy(Operation operation) throws MaxChangedBlocksException {
        operation.complete();
    }
}
