package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's own item stack: a Bukkit item's type and amount, with its NBT tag.
 */
public class ItemStack {
    private final org.bukkit.inventory.ItemStack bukkit;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack bukkit, NBTTagCompound tag) {
        this.bukkit = bukkit;
        this.tag = tag;
    }

    public NBTTagCompound getTag() { return tag; }
    public void setTag(NBTTagCompound tag) { this.tag = tag; }

    /** The type and amount, without the tag. */
    public org.bukkit.inventory.ItemStack getBukkit() { return bukkit; }
}
