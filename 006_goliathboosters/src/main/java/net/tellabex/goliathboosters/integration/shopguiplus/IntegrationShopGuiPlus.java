/*
 * Activates the ShopGUIPlus price listener through the integration for the plugin named
 * ShopGUIPlus.
 */
package net.tellabex.goliathboosters.integration.shopguiplus;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationShopGuiPlus extends Integration {

    private static final IntegrationShopGuiPlus instance = new IntegrationShopGuiPlus();

    public static IntegrationShopGuiPlus get() {
        return instance;
    }

    private IntegrationShopGuiPlus() {
        // Only this private constructor sets the name, so get() returns the single configured
        // instance.
        this.setPluginName("ShopGUIPlus");
    }

    @Override
    public Engine getEngine() {
        return EngineShopGuiPlus.get();
    }

}
