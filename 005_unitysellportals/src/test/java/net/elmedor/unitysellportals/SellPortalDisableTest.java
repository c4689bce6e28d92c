package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Disabling the plug-in removes the holograms of its portals.
 */
class SellPortalDisableTest {

    @Test
    void disablingRemovesTheHolograms() {
        Server server = SellPortalTests.start(false);
        Player steve = server.join("Steve");
        Island island = SellPortalTests.island(server, steve, "Stonehaven");
        SellPortalTests.place(server, steve, "3x3", SellPortalTests.over(island, 20, 20));
        SellPortalTests.place(server, steve, "5x5", SellPortalTests.over(island, -20, -20));
        assertEquals(2, HologramsAPI.getHolograms(UnitySellPortals.get()).size());

        server.getPluginManager().disablePlugin(UnitySellPortals.get());
        assertFalse(UnitySellPortals.get().isEnabled());
        assertEquals(0, HologramsAPI.getHolograms(UnitySellPortals.get()).size());
        server.shutdown();
    }
}
