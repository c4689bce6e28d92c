package com.sk89q.worldedit.extent.clipboard.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.world.registry.WorldData;

/**
 * Stand-in for WorldEdit's ClipboardFormat. The stand-in's SCHEMATIC is plain text: one block a line,
 * "x y z MATERIAL" or "x y z MATERIAL:data", relative to the paste point; blank lines and lines starting with #
 * are skipped.
 */
public enum ClipboardFormat {
    SCHEMATIC;

    /** Reads a clipboard from a stream of this format. */
    public interface ClipboardReader {
        Clipboard read(WorldData data) throws IOException;
    }

    public ClipboardReader getReader(InputStream in) {
        return data -> read(in);
    }

    private static Clipboard read(InputStream in) throws IOException {
        Clipboard clipboard = new Clipboard();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int number = 0;
        while ((line = reader.readLine()) != null) {
            number++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+");
            if (parts.length != 4) throw new IOException("Line " + number + ": expected x y z MATERIAL[:data]");
            String[] block = parts[3].split(":");
            Material type = Material.getMaterial(block[0]);
            if (type == null) throw new IOException("Line " + number + ": unknown material " + block[0]);
            byte data = block.length > 1 ? Byte.parseByte(block[1]) : 0;
            try {
                clipboard.setBlock(new Vector(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])), new Clipboard.BaseBlock(type, data));
            } catch (NumberFormatException e) {
                throw new IOException("Line " + number + ": bad position", e);
            }
        }
        return clipboard;
    }
}
