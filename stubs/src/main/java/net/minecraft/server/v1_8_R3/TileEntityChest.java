package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the 1.8 server's TileEntityChest: a chest block's tile entity, over the chest's inventory.
 */
public class TileEntityChest {
    private final Inventory inventory;

    public TileEntityChest(Inventory inventory) { this.inventory = inventory; }

    /** Gives the chest a custom name, the title of its inventory. */
    public void a(String name) { inventory.setTitle(name); }
}
