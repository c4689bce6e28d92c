/*
 * Subcommand that builds a voucher item stack from a parsed player, voucher and optional amount,
 * tells the sender what was given, then hands the stack to the target player through
 * InventoryUtil.
 */
package net.tellabex.goliathvouchers.command.voucher;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathvouchers.command.type.TypeVoucherWrapper;
import net.tellabex.goliathvouchers.engine.VoucherItemEngine;
import net.tellabex.goliathvouchers.entity.Conf;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class VoucherGiveCmd extends MassiveCommand {

    public VoucherGiveCmd() {
        this.setAliases("give");
        this.setDesc("Give a player a voucher item");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypeVoucherWrapper.get(), "voucher");
        // Amount is optional and defaults to 1 when omitted.
        this.addParameter(TypeInteger.get(), "amount", "1");
    }

    @Override
    public void perform() throws MassiveException {
        final Player player = this.readArg();
        final VoucherWrapper wrapper = this.readArg();
        final int amount = this.readArg(1);

        // The item is built from the wrapper's key together with the wrapper itself, and its item
        // name is reused in the confirmation message.
        final ItemStack voucher = VoucherItemEngine.get().getVoucherItem(
                amount,
                wrapper.getKey(),
                wrapper
        );

        msg(
                Conf.get().msgVoucherGiven,
                player.getName(),
                NumberUtil.format(amount),
                Txt.getItemName(voucher)
        );

        // The confirmation goes to the sender, not the receiving player, and is sent before the
        // item is handed over.
        InventoryUtil.giveItemStack(player, voucher);
    }
}
