package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Stand-in for Bukkit's Chest: a chest block and its inventory (kept with the block).
 */
public class Chest extends BlockState implements InventoryHolder {
    public Chest(Block block) { super(block); }

    /**
     * Bukkit returns a double chest's whole inventory here, but this stub never does.
     */
    @Override
    public Inventory getInventory() { return getBlockInventory(); }

    public Inventory getBlockInventory() { return block.tileState(() -> Bukkit.createInventory(this, 27)); }
}
