package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's TrapDoor: a trap door's data; bit 4 says it is open.
 */
public class TrapDoor extends SimpleAttachableMaterialData implements Directional {
    /**
     * Always NORTH here; Bukkit derives a trap door's facing from its data value.
     */
    private org.bukkit.block.BlockFace facing = org.bukkit.block.BlockFace.NORTH;

    public TrapDoor(Material type, byte data) { super(type, data); }

    @Override
    public org.bukkit.block.BlockFace getFacing() { return facing; }

    public boolean isOpen() { return (getData() & 0x4) == 0x4; }
}
