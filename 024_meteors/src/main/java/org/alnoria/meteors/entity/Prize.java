/*
 * Pairs an item with an integer weight, which Game passes through intValue() into its
 * RandomCollection; a null chance makes that call throw.
 */
package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.store.EntityInternal;

import org.bukkit.inventory.ItemStack;

public class Prize extends EntityInternal<Prize> {

    private ItemStack itemStack;
    private Integer chance;

    public Prize(ItemStack itemStack, Integer chance) {
        this.itemStack = itemStack;
        this.chance = chance;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public Integer getChance() {
        return chance;
    }

}
