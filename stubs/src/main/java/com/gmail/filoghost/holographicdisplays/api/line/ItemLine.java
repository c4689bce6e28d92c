package com.gmail.filoghost.holographicdisplays.api.line;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for HolographicDisplays' ItemLine: a floating item.
 */
public class ItemLine extends HologramLine {
    private ItemStack itemStack;

    public ItemLine(Hologram parent, ItemStack itemStack) {
        super(parent);
        this.itemStack = itemStack;
    }

    public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
}
