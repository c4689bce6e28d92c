package org.bukkit.craftbukkit.v1_13_R2.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

/**
 * Stand-in for the server's own Bukkit item class: copies between a Bukkit item, whose custom tags its meta keeps,
 * and the server's item with its NBT tag.
 */
public class CraftItemStack extends ItemStack {

    private CraftItemStack(ItemStack item) { super(item); }

    public static net.minecraft.server.v1_13_R2.ItemStack asNMSCopy(ItemStack original) {
        ItemStack copy = original.clone();
        // Only the meta's custom tags reach the tag, which is null if there are none; the server's
        // own conversion writes the whole meta into it.
        NBTTagCompound tag = original.hasItemMeta() && !original.getItemMeta().getCustomTags().isEmpty()
                ? new NBTTagCompound(original.getItemMeta().getCustomTags()) : null;
        return new net.minecraft.server.v1_13_R2.ItemStack(copy, tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_13_R2.ItemStack original) {
        ItemStack copy = original.getBukkit().clone();
        ItemMeta meta = copy.getItemMeta();
        if (meta == null) return copy;
        meta.getCustomTags().clear();
        if (original.getTag() != null) meta.getCustomTags().putAll(original.getTag().toMap());
        copy.setItemMeta(meta);
        return copy;
    }

    public static CraftItemStack asCraftCopy(ItemStack original) { return new CraftItemStack(original); }
}
