/*
 * Connects the portal plugin to the plugin named GoliathStacker through a MassiveCore integration
 * whose engine is EngineGoliathStacker; killStack forwards only while the integration is active.
 */
package net.elmedor.unitysellportals.integration.goliathstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;

import org.bukkit.entity.Entity;

public class IntegrationGoliathStacker extends Integration {

    private static final IntegrationGoliathStacker instance = new IntegrationGoliathStacker();

    public static IntegrationGoliathStacker get() {
        return instance;
    }

    /**
     * Private so that the static instance is the only one.
     */
    private IntegrationGoliathStacker() {
        this.setPluginName("GoliathStacker");
    }

    @Override
    public Engine getEngine() {
        return EngineGoliathStacker.get();
    }

    public void killStack(Entity entity, ActivePortalWrapper activePortalWrapper, IslandPortals islandPortals) {
        // When the stacker is not active this does nothing, and the entity is neither killed nor
        // removed.
        if (!this.isIntegrationActive()) return;

        EngineGoliathStacker.get().killStack(entity, activePortalWrapper, islandPortals);
    }
}
