package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's SimpleAttachableMaterialData: the data of a block that hangs on another.
 */
public class SimpleAttachableMaterialData extends MaterialData {
    /**
     * Bukkit's class is abstract and implements Attachable; this one is neither.
     */
    public SimpleAttachableMaterialData(Material type, byte data) { super(type, data); }
}
