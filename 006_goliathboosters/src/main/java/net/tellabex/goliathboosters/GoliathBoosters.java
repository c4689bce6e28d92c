/*
 * Serves as the plugin's entry point and runs its startup in order. The constructor stores the
 * instance for the static get(), and onEnablePre lets enabling go on only when AuthUtil.connect()
 * succeeds. onEnableInner activates the storage collections, then the command, then the engines,
 * then the integrations. getFormattedBoosterTime turns a millisecond duration into the text that
 * the commands show to players.
 */
package net.tellabex.goliathboosters;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;
import com.massivecraft.massivecore.util.time.TimeUtil;

import net.tellabex.goliathboosters.coll.ConfColl;
import net.tellabex.goliathboosters.coll.GlobalBoostersColl;
import net.tellabex.goliathboosters.coll.IslandBoostersColl;
import net.tellabex.goliathboosters.coll.PlayerBoostersColl;
import net.tellabex.goliathboosters.command.BoosterCommand;
import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.engine.BoosterItemEngine;
import net.tellabex.goliathboosters.integration.goliathshop.IntegrationGoliathShop;
import net.tellabex.goliathboosters.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathboosters.integration.goliathtokenshop.IntegrationGoliathTokenShop;
import net.tellabex.goliathboosters.integration.placeholderapi.IntegrationPlaceholderAPI;
import net.tellabex.goliathboosters.integration.shopguiplus.IntegrationShopGuiPlus;

public class GoliathBoosters extends MassivePlugin {

    private static GoliathBoosters instance;

    public static GoliathBoosters get() {
        return instance;
    }

    // Constructor
    public GoliathBoosters() {
        // Set in the constructor, so get() returns this plugin from then on; before construction
        // it returns null.
        instance = this;
    }

    @Override
    public boolean onEnablePre() {
        AuthUtil authUtil = new AuthUtil(this);
        // A failed connect returns false at once, and super.onEnablePre() is never reached.
        if (!authUtil.connect()) {
            return false;
        }
        return super.onEnablePre();
    }

    @Override
    public void onEnableInner() {
        // Collections come first because their setActive hooks publish Conf and GlobalBoosters
        // through static setters, which later activations may read.
        this.activate(
                ConfColl.class,
                GlobalBoostersColl.class,
                IslandBoostersColl.class,
                PlayerBoostersColl.class
        );
        this.activate(BoosterCommand.class);
        this.activate(
                BoosterEngine.class,
                BoosterItemEngine.class
        );
        this.activate(
                IntegrationGoliathShop.class,
                IntegrationGoliathStacker.class,
                IntegrationGoliathTokenShop.class,
                IntegrationPlaceholderAPI.class,
                IntegrationShopGuiPlus.class
        );
    }

    public String getFormattedBoosterTime(long duration) {
        // "Permanent" is the text for the maximum value, which fits the Long.MAX_VALUE duration
        // that BoosterGivePermanentCmd gives permanent boosters.
        return TimeUtil.getFormattedWithMaxValueString(duration, "Permanent");
    }

}
