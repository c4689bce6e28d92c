/*
 * Wraps the WorldGuard-backed safety check so that callers can use it whether or not WorldEdit and
 * WorldGuard are present.
 */
package net.tellabex.goliathskyblock.integration.worldedit;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

import org.bukkit.entity.Player;

public class IntegrationWorldEdit extends Integration
{

    private static IntegrationWorldEdit i = new IntegrationWorldEdit();

    public static IntegrationWorldEdit get()
    {
        return i;
    }

    private IntegrationWorldEdit()
    {
        this.setPluginNames("WorldEdit", "WorldGuard");
    }

    @Override
    public Engine getEngine() {
        return EngineWorldEdit.get();
    }

    public boolean isLocationStandingSafe(Player player) {
        // While the integration is inactive, every position counts as safe and EngineWorldEdit is
        // never called.
        return !this.isIntegrationActive() || EngineWorldEdit.get().isLocationStandingSafe(player);
    }
}
