/*
 * Singleton integration tied to the plugin named MVdWPlaceholderAPI. Its engine,
 * EngineMVdWPlaceholderAPI, registers the koth placeholders when it is activated.
 */
package org.alnoria.koth.integration.mvdwplaceholderapi;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationMVdWPlaceholderAPI extends Integration {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static IntegrationMVdWPlaceholderAPI i = new IntegrationMVdWPlaceholderAPI();

    private IntegrationMVdWPlaceholderAPI() {
        this.setPluginName("MVdWPlaceholderAPI");
    }

    public static IntegrationMVdWPlaceholderAPI get() {
        return i;
    }

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @Override
    public Engine getEngine() {
        // Returns the shared engine instance, so every call gives the same object and its state.
        return EngineMVdWPlaceholderAPI.get();
    }

}
