package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's TrapDoor: a trap door's data; bit 4 says it is open.
 */
public class TrapDoor extends SimpleAttachableMaterialData {
    public TrapDoor(Material type, byte data) { super(type, data); }

    public boolean isOpen() { return (getData() & 0x4) == 0x4; }
}
