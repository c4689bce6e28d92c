package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Stand-in for Bukkit's DoubleChest: two chests side by side with one inventory.
 */
public class DoubleChest implements InventoryHolder {
    private final Inventory inventory;

    public DoubleChest(Inventory inventory) { this.inventory = inventory; }

    @Override
    public Inventory getInventory() { return inventory; }
}
