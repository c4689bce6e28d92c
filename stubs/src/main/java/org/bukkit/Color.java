package org.bukkit;

/**
 * Stand-in for Bukkit's Color: an RGB colour, with the named colours the parts use.
 */
public final class Color {
    public static final Color BLACK = fromRGB(0, 0, 0);
    public static final Color RED = fromRGB(255, 0, 0);

    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * No range check here, unlike Bukkit, which throws IllegalArgumentException for a component
     * outside 0 to 255.
     */
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }

    @Override
    public boolean equals(Object o) { return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue; }

    @Override
    public int hashCode() { return (red << 16) | (green << 8) | blue; }
}
