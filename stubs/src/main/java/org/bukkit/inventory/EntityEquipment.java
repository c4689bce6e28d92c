package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;

/**
 * Stand-in for Bukkit's EntityEquipment: the armour a living entity wears (a human's is in its inventory), boots
 * first.
 */
public class EntityEquipment {
    private final LivingEntity holder;
    /**
     * No setter exists, so a non-human's armour is always four nulls, unlike Bukkit's
     * EntityEquipment.
     */
    private ItemStack[] armor = new ItemStack[4];

    public EntityEquipment(LivingEntity holder) { this.holder = holder; }

    public ItemStack[] getArmorContents() {
        if (holder instanceof HumanEntity) return ((HumanEntity) holder).getInventory().getArmorContents();
        return armor.clone();
    }

}
