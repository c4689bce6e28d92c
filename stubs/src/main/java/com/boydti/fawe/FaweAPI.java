package com.boydti.fawe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.boydti.fawe.object.schematic.Schematic;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.world.registry.WorldData;

/**
 * Stand-in for FAWE's FaweAPI: loads a schematic file (the stand-in's ClipboardFormat.SCHEMATIC).
 */
public class FaweAPI {
    public static Schematic load(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return new Schematic(ClipboardFormat.SCHEMATIC.getReader(in).read(new WorldData()));
        }
    }
}
