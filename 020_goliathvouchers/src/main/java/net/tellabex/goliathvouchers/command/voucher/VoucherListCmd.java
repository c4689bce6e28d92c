/*
 * Player-only subcommand that opens a freshly built VoucherGui for the sender on each call.
 */
package net.tellabex.goliathvouchers.command.voucher;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathvouchers.gui.VoucherGui;

public class VoucherListCmd extends MassiveCommand {
    public VoucherListCmd() {
        this.setAliases("list");
        this.setDesc("List all current vouchers in a gui");

        this.addRequirements(
                RequirementIsPlayer.get()
        );
    }

    @Override
    public void perform() throws MassiveException {
        // me is the sending player; RequirementIsPlayer ensures that before perform runs.
        new VoucherGui(me).open();
    }
}
