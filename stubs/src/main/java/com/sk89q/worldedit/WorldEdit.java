package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

/**
 * Stand-in for WorldEdit's WorldEdit: hands out edit sessions.
 */
public class WorldEdit {
    private static final WorldEdit instance = new WorldEdit();
    public static WorldEdit getInstance() { return instance; }

    /** Makes edit sessions. */
    public static class EditSessionFactory {
        public EditSession getEditSession(BukkitWorld world, int maxBlocks) { return new EditSession(world, maxBlocks); }
    }

    private final EditSessionFactory factory = new EditSessionFactory();

    public EditSessionFactory getEditSessionFactory() { return factory; }
}
