package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.line.HologramLine;
import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for HolographicDisplays' Hologram: floating lines of text and items at a location, until deleted.
 */
public class Hologram {
    private final Plugin owner;
    private Location location;
    private final List<HologramLine> lines = new ArrayList<>();
    private boolean allowPlaceholders;

    Hologram(Plugin owner, Location location) {
        this.owner = owner;
        this.location = location.clone();
    }

    public Plugin getOwner() { return owner; }
    public Location getLocation() { return location.clone(); }
    public void teleport(Location location) { this.location = location.clone(); }

    public TextLine appendTextLine(String text) {
        TextLine line = new TextLine(this, text);
        lines.add(line);
        return line;
    }

    public ItemLine appendItemLine(ItemStack itemStack) {
        ItemLine line = new ItemLine(this, itemStack);
        lines.add(line);
        return line;
    }

    public HologramLine getLine(int index) { return lines.get(index); }
    public int size() { return lines.size(); }
    public void clearLines() { lines.clear(); }

    public boolean isAllowPlaceholders() { return allowPlaceholders; }
    public void setAllowPlaceholders(boolean allowPlaceholders) { this.allowPlaceholders = allowPlaceholders; }

    public void delete() {
        lines.clear();
        HologramsAPI.forget(this);
    }
}
