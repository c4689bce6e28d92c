/*
 * Checks island creation from chat on one test server shared by the class. It looks at the
 * island's id, the leader role and membership, the blocks the schematic pasted, the home the
 * leader is sent to, and the IslandNewEvent gathered by a listener registered at start. The static
 * create helper is how the other test classes make an island: it sends the command, ticks so the
 * scheduled paste can finish, then reads the island back from the player's record. Config flags
 * changed here are put back in finally blocks because the server is shared.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandNewEvent;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * /is create pastes the schematic at the next grid spot, makes the player leader and sends them home; the
 * schematic GUI does the same on a click; bad and taken names are refused.
 */
class SkyBlockCreateTest {
    private static Server server;
    /**
     * Every IslandNewEvent fired during the class run. Tests filter it by island and player
     * instead of clearing it.
     */
    private static final List<IslandNewEvent> created = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onNew(IslandNewEvent event) { created.add(event); }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Returns whatever island the player's record holds after ten ticks, without checking the
     * outcome. Callers assert on it themselves, for example with isNormal.
     */
    static Island create(Server server, Player player, String name) {
        player.chat("/is create " + name);
        server.tick(10);
        return APlayer.get(player).getIsland();
    }

    @Test
    void createPastesTheIslandAndSendsTheLeaderHome() {
        Player steve = SkyBlockTests.join(server, "Steve");
        Island island = create(server, steve, "Stonehaven");

        assertTrue(island.isNormal(), steve.getReceived());
        assertEquals("Stonehaven", island.getName());
        // The id is built as the world name, then the x and z of the grid spot, split by
        // semicolons; this island sits at 0,0. The coll finds the same island under that id.
        assertEquals(Conf.get().islandWorldName + ";0;0", island.getId());
        assertEquals(island, IslandColl.get().get(Conf.get().islandWorldName + ";0;0"));
        assertEquals(Rel.LEADER, APlayer.get(steve).getRole());
        assertEquals(steve.getUniqueId(), island.getOwnerUUID());
        assertTrue(island.isIslandMember(steve.getUniqueId()));

        // the schematic is pasted below the centre, with its chest filled and its sign written
        World world = GoliathSkyBlock.getIslandWorld();
        assertEquals(Material.GRASS, world.getBlockAt(0, 112, 2).getType());
        Chest chest = (Chest) world.getBlockAt(-2, 113, -2).getState();
        assertEquals(Conf.get().getDefaultChestItems()[0].getType(), chest.getInventory().getItem(0).getType());
        Sign sign = (Sign) world.getBlockAt(-2, 113, -1).getState();
        // The sign's lines are joined so the text can be matched across line breaks; the failure
        // message joins them with bars to show each line.
        assertTrue(String.join(" ", sign.getLines()).contains("SkyBlock"), String.join("|", sign.getLines()));

        // home: the schematic's offsets from the centre, where the leader now stands
        assertEquals(world, steve.getLocation().getWorld());
        // The leader stands at x 0, y 113, z 2 relative to a centre at 0,0, which puts them one
        // block above the grass found at 0,112,2.
        assertEquals(0, steve.getLocation().getBlockX());
        assertEquals(113, steve.getLocation().getBlockY());
        assertEquals(2, steve.getLocation().getBlockZ());

        // Exactly one new-island event names both this island and this player.
        assertEquals(1, created.stream().filter(e -> e.getIsland() == island && e.getPlayer() == steve).count());
    }

    @Test
    void schematicGuiCreatesAtTheNextGridSpot() {
        Player alex = SkyBlockTests.join(server, "Alex");
        // Another island is made first so the GUI-made island has a neighbour on the grid to be
        // measured against.
        create(server, SkyBlockTests.join(server, "First"), "Firstisle");
        // With the panel on, create opens a schematic chooser instead of pasting. Slot 0 holds the
        // only schematic, drawn as dirt, and clicking it creates the island. The flag is switched
        // off again in finally.
        Conf.get().useSchematicPanel = true;
        try {
            alex.chat("/is create Guiisle");
            assertNotNull(alex.getOpenInventory());
            assertEquals(Material.DIRT, alex.getOpenInventory().getTopInventory().getItem(0).getType());
            server.click(alex, 0);
            server.tick(10);
        } finally {
            Conf.get().useSchematicPanel = false;
        }
        Island island = APlayer.get(alex).getIsland();
        assertTrue(island.isNormal(), alex.getReceived());
        assertEquals("Guiisle", island.getName());
        // one island distance on along the grid from the one before
        Island first = IslandColl.get().getByName("Firstisle");
        // The x gap plus the z gap between the two centres equals islandDistance. Centres at 0,0
        // and d,0, for example, give d + 0.
        assertEquals(Conf.get().islandDistance, Math.abs(island.getCenter().getBlockX() - first.getCenter().getBlockX()) + Math.abs(island.getCenter().getBlockZ() - first.getCenter().getBlockZ()));
        // The schematic's grass lies 8 blocks below the centre, the same layer the guard tests use
        // as the island ground.
        assertEquals(Material.GRASS, island.getCenter().clone().add(0, -8, 0).getBlock().getType());
    }

    @Test
    void badOrTakenNamesAreRefused() {
        create(server, SkyBlockTests.join(server, "Owner"), "Takenisle");
        Player bob = SkyBlockTests.join(server, "Bob");

        // The taken-name check ignores case: the lower-case form of an existing name is refused.
        bob.chat("/is create takenisle");
        assertTrue(bob.getReceived().contains("already taken"), bob.getReceived());
        // A two-letter name and a name with "!" are both refused; the test checks only the
        // outcome, not the reason given.
        bob.chat("/is create ab");
        bob.chat("/is create bad!name");
        server.tick(10);
        assertFalse(APlayer.get(bob).hasIsland());
        assertNull(IslandColl.get().getByName("ab"));
    }

    @Test
    void aPlayerWithAnIslandCannotCreateAnother() {
        Player carl = SkyBlockTests.join(server, "Carl");
        Island island = create(server, carl, "Carlisle");
        // A second create keeps the first island and stores nothing under the new name.
        carl.chat("/is create Another");
        server.tick(10);
        assertEquals(island, APlayer.get(carl).getIsland());
        assertNull(IslandColl.get().getByName("Another"));
    }
}
