/*
 * Base class for vouchers. It holds the item handed out for a voucher and defines the
 * canUse-then-execute contract that VoucherClaimEngine calls in that order.
 */
package net.tellabex.goliathvouchers.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import net.tellabex.goliathvouchers.entity.VoucherConf;

import org.bukkit.entity.Player;

public abstract class VoucherWrapper {

    private final ItemStackWrapper voucherItem;

    public VoucherWrapper(ItemStackWrapper itemStackWrapper) {
        this.voucherItem = itemStackWrapper;
    }

    public ItemStackWrapper getVoucherItem() {
        return this.voucherItem;
    }

    public abstract boolean canUse(Player player);

    public abstract void execute(Player player);

    /**
     * Finds this wrapper's key by reverse lookup in VoucherConf, giving null when it is not
     * registered.
     */
    public String getKey() {
        return VoucherConf.get().getKey(this);
    }

}
