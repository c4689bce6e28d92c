/*
 * Registers the stacker listener with MassiveCore's integration system: it is tied to the plugin
 * named GoliathStacker, and getEngine supplies the single EngineGoliathStacker instance to run.
 */
package net.tellabex.goliathboosters.integration.goliathstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationGoliathStacker extends Integration {

    private static final IntegrationGoliathStacker instance = new IntegrationGoliathStacker();
    public static IntegrationGoliathStacker get() { return instance; }

    private IntegrationGoliathStacker() {
        this.setPluginName("GoliathStacker");
    }

    @Override
    public Engine getEngine() {
        return EngineGoliathStacker.get();
    }

}
