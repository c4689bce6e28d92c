/*
 * Plugin entry point: the constructor publishes a static instance reachable through get(),
 * onEnablePre stops startup when the AuthUtil connection fails, and onEnableInner activates, in
 * order, the two configuration collections, the voucher command tree, the redeem-log SQLite
 * database and the claim and item engines. Activating VoucherConfColl publishes the VoucherConf
 * that the command types and the log view read.
 */
package net.tellabex.goliathvouchers;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathvouchers.coll.ConfColl;
import net.tellabex.goliathvouchers.coll.VoucherConfColl;
import net.tellabex.goliathvouchers.command.VoucherCommand;
import net.tellabex.goliathvouchers.database.VoucherRedeemDatabase;
import net.tellabex.goliathvouchers.engine.VoucherClaimEngine;
import net.tellabex.goliathvouchers.engine.VoucherItemEngine;

public class GoliathVouchers extends MassivePlugin {

    // -------------------------------------------- //
    // Instance
    // -------------------------------------------- //
    
    private static GoliathVouchers instance;
    public static GoliathVouchers get() { return instance; }
    /**
     * The instance is set when the plugin object is constructed, so get() returns null before
     * that.
     */
    public GoliathVouchers() { instance = this; }

    // -------------------------------------------- //
    //   Auth
    // -------------------------------------------- //

    @Override
    public boolean onEnablePre() {
        AuthUtil auth = new AuthUtil(this);
        // A failed connect returns false before super.onEnablePre() runs.
        if (!auth.connect()) return false;
        return super.onEnablePre();
    }

    // -------------------------------------------- //
    // Activate
    // -------------------------------------------- //

    @Override
    public void onEnableInner() {
        // Collections
        this.activate(
                // Configuration
                ConfColl.class,
                VoucherConfColl.class
        );

        // Commands
        this.activate(VoucherCommand.class);

        // Database
        this.activate(VoucherRedeemDatabase.class);

        // Engines
        this.activate(VoucherClaimEngine.class, VoucherItemEngine.class);
    }

}
