package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Bukkit's ItemFactory: new item meta for an item type.
 */
public class ItemFactory {
    public ItemMeta getItemMeta(Material material) {
        return material == Material.AIR ? null : ItemStack.newMeta(material);
    }
}
