/*
 * Plugin entry point that records itself in a static field when constructed and, on enable, has
 * MassiveCore activate the command, the config collection and the log database.
 */
package net.tellabex.goliathexpshop;

import com.massivecraft.massivecore.MassivePlugin;

import net.tellabex.goliathexpshop.coll.ConfColl;
import net.tellabex.goliathexpshop.command.ExpShopCommand;
import net.tellabex.goliathexpshop.database.ExpShopLogDatabase;

public class GoliathExpShop extends MassivePlugin {
    private static GoliathExpShop instance;

    /**
     * Returns null until the plugin constructor has run.
     */
    public static GoliathExpShop get() {
        return instance;
    }

    public GoliathExpShop() {
        instance = this;
    }

    @Override
    public void onEnableInner() {
        this.activate(
                ExpShopCommand.class,
                ConfColl.class,
                ExpShopLogDatabase.class);
    }
}
