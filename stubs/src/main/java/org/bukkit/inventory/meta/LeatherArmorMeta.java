package org.bukkit.inventory.meta;

import org.bukkit.Color;

/**
 * Stand-in for Bukkit's LeatherArmorMeta: the dyed colour of a leather armour piece.
 */
public class LeatherArmorMeta extends ItemMeta {
    private Color color;

    /**
     * An undyed piece gives null here; Bukkit gives the default leather colour, never null.
     */
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }

    @Override
    public boolean isEmpty() { return super.isEmpty() && color == null; }

    @Override
    public boolean equals(Object o) { return super.equals(o) && java.util.Objects.equals(color, ((LeatherArmorMeta) o).color); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + java.util.Objects.hashCode(color); }
}
