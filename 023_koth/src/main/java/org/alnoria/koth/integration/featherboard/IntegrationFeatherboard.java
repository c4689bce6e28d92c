/*
 * Singleton integration keyed to the plugin named FeatherBoard, returning EngineFeatherboard as
 * its engine. The private constructor keeps the static instance the only one.
 */
package org.alnoria.koth.integration.featherboard;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationFeatherboard extends Integration {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static IntegrationFeatherboard i = new IntegrationFeatherboard();

    private IntegrationFeatherboard() {
        // Sets the plugin name this integration watches.
        this.setPluginName("FeatherBoard");
    }

    public static IntegrationFeatherboard get() {
        return i;
    }

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @Override
    public Engine getEngine() {
        return EngineFeatherboard.get();
    }

}
