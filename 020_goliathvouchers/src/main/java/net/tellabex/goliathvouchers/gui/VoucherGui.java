/*
 * Shows every voucher from VoucherConf in a paged inventory menu whose layout and extra buttons
 * come from Conf. Clicking an entry hands the viewing player a voucher item built by
 * VoucherItemEngine.
 */
package net.tellabex.goliathvouchers.gui;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.InventoryUtil;

import java.util.List;

import net.tellabex.goliathvouchers.engine.VoucherItemEngine;
import net.tellabex.goliathvouchers.entity.Conf;
import net.tellabex.goliathvouchers.entity.VoucherConf;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class VoucherGui extends PageGui<VoucherWrapper> {

    public VoucherGui(Player player) {
        super(player, Conf.get().voucherGui);
    }

    public long getRefreshTicks() {
        return 0;
    }

    public List<Clickable> getClickables() {
        return Conf.get().voucherClickables;
    }

    public List<VoucherWrapper> getCompleteList() {
        return VoucherConf.get().getVoucherWrappers();
    }

    @Override
    public ItemStack getItemStack(int position, VoucherWrapper wrapper) {
        // The displayed icon comes straight from the wrapper's stored voucher item; the position
        // argument is not used.
        return wrapper.getVoucherItem().toItemStack();
    }

    @Override
    public IGuiClick getGuiClick(int position, VoucherWrapper wrapper) {
        // Each click builds a new item from the wrapper's key rather than copying the displayed
        // stack.
        return event -> InventoryUtil.giveItemStack(player, VoucherItemEngine.get().getVoucherItem(1, wrapper.getKey(), wrapper));
    }

}
