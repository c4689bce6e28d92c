/*
 * Registers the shop listener with MassiveCore's integration system: it is tied to the plugin
 * named GoliathShop, and getEngine supplies the single EngineGoliathShop instance to run.
 */
package net.tellabex.goliathboosters.integration.goliathshop;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationGoliathShop extends Integration {

    private static final IntegrationGoliathShop instance = new IntegrationGoliathShop();
    public static IntegrationGoliathShop get() { return instance; }

    private IntegrationGoliathShop() {
        this.setPluginName("GoliathShop");
    }

    @Override
    public Engine getEngine() {
        return EngineGoliathShop.get();
    }
}
