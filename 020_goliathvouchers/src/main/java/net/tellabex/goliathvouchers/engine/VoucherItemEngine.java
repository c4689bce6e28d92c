/*
 * Writes and reads a voucher key in item NBT. getVoucherItem builds the voucher's configured item
 * at the given amount and stores the key under NBT_KEY_REGULAR. getVoucherWrapper reads that key
 * back and looks it up in VoucherConf.
 */
package net.tellabex.goliathvouchers.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.NbtUtil;

import net.tellabex.goliathvouchers.entity.VoucherConf;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class VoucherItemEngine extends Engine {

    private static final VoucherItemEngine instance = new VoucherItemEngine();
    public static VoucherItemEngine get() {
        return instance;
    }

    private static final String NBT_KEY_REGULAR = "VoucherKey";

    public ItemStack getVoucherItem(int amount, String key, VoucherWrapper voucherWrapper) {
        // A null key or wrapper yields an air stack, not null.
        if (key == null || voucherWrapper == null) return new ItemStack(Material.AIR);

        ItemStack itemStack = voucherWrapper.getVoucherItem().toItemStack();
        itemStack.setAmount(amount);

        itemStack = NbtUtil.setKey(itemStack, NBT_KEY_REGULAR, key);
        return itemStack;
    }

    public VoucherWrapper getVoucherWrapper(ItemStack itemStack) {
        // Items without the tag give null, and so does a tag whose key is not configured, because
        // VoucherConf.getVoucher returns null for unknown keys.
        if (!NbtUtil.hasKey(itemStack, NBT_KEY_REGULAR)) return null;
        return VoucherConf.get().getVoucher(NbtUtil.getKeyStringValue(itemStack, NBT_KEY_REGULAR));
    }

}
