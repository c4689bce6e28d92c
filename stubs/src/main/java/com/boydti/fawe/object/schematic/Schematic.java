package com.boydti.fawe.object.schematic;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.extent.clipboard.Clipboard;

/**
 * Stand-in for FAWE's Schematic: a loaded clipboard that can be pasted (here at once, on the calling thread).
 */
public class Schematic {
    private final Clipboard clipboard;

    public Schematic(Clipboard clipboard) { this.clipboard = clipboard; }

    public Clipboard getClipboard() { return clipboard; }

    public void paste(BukkitWorld world, Vector to) {
        if (clipboard != null) clipboard.paste(world.getWorld(), to);
    }
}
