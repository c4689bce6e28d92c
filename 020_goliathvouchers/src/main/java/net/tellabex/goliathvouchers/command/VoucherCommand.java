/*
 * Builds the /voucher root command once as a singleton, hidden from listings, with the give, list
 * and log subcommands as children and the vouchers.admin permission as a requirement.
 */
package net.tellabex.goliathvouchers.command;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathvouchers.command.voucher.VoucherGiveCmd;
import net.tellabex.goliathvouchers.command.voucher.VoucherListCmd;
import net.tellabex.goliathvouchers.command.voucher.VoucherLogCmd;

public class VoucherCommand extends MassiveCommand {

    // -------------------------------------------- //
    // Instance
    // -------------------------------------------- //
    
    private static final VoucherCommand instance = new VoucherCommand();
    public static VoucherCommand get() { return instance; }

    private VoucherCommand() {
        this.setAliases("voucher");
        // SECRET visibility hides the command from listings; access itself is governed by the
        // permission requirement added below.
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Handle the voucher plugin");

        this.addChild(new VoucherGiveCmd());
        this.addChild(new VoucherListCmd());
        this.addChild(new VoucherLogCmd());

        this.addRequirements(RequirementHasPerm.get(("vouchers.admin")));
    }
}
