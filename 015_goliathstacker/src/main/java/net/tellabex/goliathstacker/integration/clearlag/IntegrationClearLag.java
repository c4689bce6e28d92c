/*
 * Registers a MassiveCore integration for the ClearLag plugin whose engine is EngineClearLag.
 */
package net.tellabex.goliathstacker.integration.clearlag;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationClearLag extends Integration {

    private static final IntegrationClearLag instance = new IntegrationClearLag();

    public static IntegrationClearLag get() {
        return instance;
    }

    /**
     * The plugin name decides which installed plugin activates this integration.
     */
    private IntegrationClearLag() {
        this.setPluginName("ClearLag");
    }

    @Override
    public Engine getEngine() {
        return EngineClearLag.get();
    }

}
