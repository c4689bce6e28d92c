/*
 * Singleton MassiveCore integration bound to the plugin named Essentials. It hands out
 * EngineEssentials as the engine to run for that plugin. The private constructor keeps the static
 * instance the only one.
 */
package org.alnoria.koth.integration.essentials;

import com.massivecraft.massivecore.Integration;

public class IntegrationEssentials extends Integration {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static IntegrationEssentials i = new IntegrationEssentials();

    private IntegrationEssentials() {
        // Sets the plugin name this integration watches.
        this.setPluginName("Essentials");
    }

    public static IntegrationEssentials get() {
        return i;
    }

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @Override
    public EngineEssentials getEngine() {
        return EngineEssentials.get();
    }

}
