package org.bukkit.material;

import org.bukkit.CropState;
import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Crops: the growth stage of a crop block, kept in its data value.
 */
public class Crops extends MaterialData {
    public Crops(Material type, byte data) { super(type, data); }

    public CropState getState() { return CropState.getByData(getData()); }

    public void setState(CropState state) { setData(state.getData()); }
}
