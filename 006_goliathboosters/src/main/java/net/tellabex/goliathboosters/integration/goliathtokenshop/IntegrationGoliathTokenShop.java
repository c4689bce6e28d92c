/*
 * Pairs the token-drop listener with the plugin named GoliathTokenShop, handing it out as this
 * integration's engine.
 */
package net.tellabex.goliathboosters.integration.goliathtokenshop;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationGoliathTokenShop extends Integration {

    private static final IntegrationGoliathTokenShop instance = new IntegrationGoliathTokenShop();

    public static IntegrationGoliathTokenShop get() {
        return instance;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    private IntegrationGoliathTokenShop() {
        // Only this private constructor sets the name, so the static instance is the single
        // configured integration.
        this.setPluginName("GoliathTokenShop");
    }

    @Override
    public Engine getEngine() {
        return EngineGoliathTokenShop.get();
    }

}
