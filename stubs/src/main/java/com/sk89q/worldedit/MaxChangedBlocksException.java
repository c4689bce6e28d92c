package com.sk89q.worldedit;

/**
 * Stand-in for WorldEdit's MaxChangedBlocksException: an edit went past its block limit.
 */
public class MaxChangedBlocksException extends Exception {
    private static final long serialVersionUID = 1L;

    public MaxChangedBlocksException(int maxBlocks) { super("Max blocks changed in an operation reached (" + maxBlocks + ")."); }
}
