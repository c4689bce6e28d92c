package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's Recipe: what a recipe makes.
 */
public interface Recipe {
    ItemStack getResult();
}
