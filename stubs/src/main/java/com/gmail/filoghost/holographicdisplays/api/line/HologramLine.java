package com.gmail.filoghost.holographicdisplays.api.line;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

/**
 * Stand-in for HolographicDisplays' HologramLine: one line of a hologram.
 */
public abstract class HologramLine {
    private final Hologram parent;

    protected HologramLine(Hologram parent) { this.parent = parent; }

}
