package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.NetherWartsState;

/**
 * Stand-in for Bukkit's NetherWarts: the growth stage of a nether wart block, kept in its data value.
 */
public class NetherWarts extends MaterialData {
    public NetherWarts(byte data) { super(Material.NETHER_WARTS, data); }

    /**
     * A data value past the last state, or below 0, throws here; Bukkit reads every value above 2
     * as RIPE.
     */
    public NetherWartsState getState() { return NetherWartsState.values()[getData()]; }
}
