/*
 * Plugin entry point for a player trading feature. It keeps a static reference to itself and stops
 * startup early when its AuthUtil connection fails. Otherwise it activates the config and player
 * collections, the four commands, the trade-log database and the active-trade engine, in that
 * order.
 */
package net.tellabex.goliathtrade;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathtrade.coll.ConfColl;
import net.tellabex.goliathtrade.coll.TPlayerColl;
import net.tellabex.goliathtrade.command.TradeAcceptCommand;
import net.tellabex.goliathtrade.command.TradeAdminCommand;
import net.tellabex.goliathtrade.command.TradeCommand;
import net.tellabex.goliathtrade.command.TradeToggleCommand;
import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.engine.ActiveTradeEngine;

public class GoliathTrade extends MassivePlugin {
    private static GoliathTrade instance;

    /**
     * Returns the instance the constructor recorded; this is null until the plugin object has been
     * constructed.
     */
    public static GoliathTrade get() {
        return instance;
    }

    public GoliathTrade() {
        instance = this;
    }

    @Override
    public boolean onEnablePre() {
        AuthUtil authUtil = new AuthUtil(this);
        // When connect() reports false, returning false here skips the superclass pre-enable step
        // entirely.
        if (!authUtil.connect()) {
            return false;
        }
        return super.onEnablePre();
    }

    @Override
    public void onEnableInner() {
        // Collections go first, so ConfColl.setActive has set the Conf singleton before the
        // commands, database and engine are activated.
        activate(ConfColl.class, TPlayerColl.class);
        activate(TradeAcceptCommand.class, TradeAdminCommand.class, TradeCommand.class, TradeToggleCommand.class);
        activate(TradeLogDatabase.class);
        activate(ActiveTradeEngine.class);
    }
}
