/*
 * Drives the sell portal plugin through simulated server events and checks how it acts on the
 * world: block protection against breaking, explosions and pistons, mobs entering a portal,
 * holograms across chunk unloads and loads, and cleanup when an island is deleted. One server, one
 * player and one island are created before all tests and shared by them. So each test builds its
 * own 3x3 portal through portalAt at a different offset on the island, or on a separate island, to
 * keep the portals apart. Assertions read results back from the events, the blocks, the portal
 * wrapper and the hologram registry.
 */
package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandDeleteEvent;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Without GoliathStacker: portal blocks are protected; a mob of the portal's type going into it
 * is consumed, another type only fizzes; holograms follow chunk loads and unloads and refresh on schedule; deleting
 * the island clears its portals.
 */
class SellPortalWorldTest {
    private static Server server;
    private static Player steve;
    private static Island island;

    @BeforeAll
    static void start() {
        // Started once for the class, so every test sees the same server state, including config
        // changes made by tests that ran earlier.
        server = SellPortalTests.start(false);
        steve = server.join("Steve");
        island = SellPortalTests.island(server, steve, "Stonehaven");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Places a "3x3" portal as the given player, centred at (dx, dz) relative to the island, then
     * looks up the wrapper at that centre; the lookup only finds something because the placement
     * registered the portal first.
     */
    private static ActivePortalWrapper portalAt(Island island, Player player, int dx, int dz) {
        Location center = SellPortalTests.over(island, dx, dz);
        SellPortalTests.place(server, player, "3x3", center);
        return SellPortalTests.portal(island, center);
    }

    /**
     * Finds the hologram over the portal by comparing only block X and Z with the portal centre,
     * so its height does not matter; returns null when none is registered, which the unload and
     * delete tests use to prove removal.
     */
    private static Hologram hologram(ActivePortalWrapper portal) {
        Location center = portal.getCenterLoc();
        return HologramsAPI.getHolograms(UnitySellPortals.get()).stream()
                .filter(h -> h.getLocation().getBlockX() == center.getBlockX() && h.getLocation().getBlockZ() == center.getBlockZ())
                .findFirst().orElse(null);
    }

    @Test
    void portalBlocksAreProtected() {
        ActivePortalWrapper portal = portalAt(island, steve, 20, 20);
        // One block east of the centre is part of the portal frame, so it is the protected block
        // used throughout this test.
        Block frame = portal.getCenterLoc().clone().add(1, 0, 0).getBlock();
        Material wall = frame.getType();
        assertTrue(server.breakBlock(steve, frame).isCancelled());
        // The type is compared with the one read before the break, showing the block itself was
        // not changed and not merely that the event was flagged.
        assertEquals(wall, frame.getType());

        // Four blocks east lies outside the 3x3 frame; it is set to dirt so there is an ordinary
        // block to contrast with the frame.
        Block outside = portal.getCenterLoc().clone().add(4, 0, 0).getBlock();
        outside.setType(Material.DIRT);
        // A mutable copy is needed because the explosion listener removes protected blocks from
        // the event's list in place, and an immutable list would reject that.
        List<Block> blast = new ArrayList<>(List.of(frame, outside));
        // (GoliathSkyBlock's own guard clears the list of a TNT blast unless TNT damage is allowed)
        net.tellabex.goliathskyblock.entity.Conf.get().allowTNTDamage = true;
        server.getPluginManager().callEvent(new EntityExplodeEvent(null, frame.getLocation(), blast, 1F));
        assertEquals(List.of(outside), blast, "only the portal block is spared");
        assertFalse(server.breakBlock(steve, outside).isCancelled());

        Block piston = portal.getCenterLoc().clone().add(3, 0, 0).getBlock();
        // The piston three blocks east pushes west a normal block at +2 and the frame block at +1;
        // one protected block in the moved list is enough to cancel the whole push.
        BlockPistonExtendEvent push = new BlockPistonExtendEvent(piston, List.of(portal.getCenterLoc().clone().add(2, 0, 0).getBlock(), frame), BlockFace.WEST);
        server.getPluginManager().callEvent(push);
        assertTrue(push.isCancelled());
        // Pulling the frame block east is refused the same way.
        BlockPistonRetractEvent pull = new BlockPistonRetractEvent(piston, List.of(frame), BlockFace.EAST);
        server.getPluginManager().callEvent(pull);
        assertTrue(pull.isCancelled());
    }

    @Test
    void aMobOfThePortalsTypeIsConsumed() {
        ActivePortalWrapper portal = portalAt(island, steve, -20, 20);
        portal.setTargetedEntity(EntityType.SHEEP);
        Location floor = portal.getCenterLoc();

        // The 0.5 offsets put the mob in the middle of the portal's floor block.
        LivingEntity cow = new LivingEntity(EntityType.COW, floor.clone().add(0.5, 0, 0.5));
        // The destination is null; the event is fired only so the portal listener can react to a
        // mob entering.
        EntityPortalEvent wrong = new EntityPortalEvent(cow, floor, null);
        server.getPluginManager().callEvent(wrong);
        assertTrue(wrong.isCancelled(), "no mob goes through a sell portal");
        assertTrue(cow.isValid());
        // The fizz sound is recorded on Steve, the player who placed the portal.
        assertTrue(steve.getSounds().contains(Sound.FIZZ));

        LivingEntity sheep = new LivingEntity(EntityType.SHEEP, floor.clone().add(0.5, 0, 0.5));
        EntityPortalEvent right = new EntityPortalEvent(sheep, floor, null);
        server.getPluginManager().callEvent(right);
        assertTrue(right.isCancelled());
        // A sheep matches the SHEEP target set above, so it is consumed: the event is still
        // cancelled and the entity is no longer valid.
        assertFalse(sheep.isValid());

        // a disabled portal keeps the mob
        portal.setEnabled(false);
        LivingEntity other = new LivingEntity(EntityType.SHEEP, floor.clone().add(0.5, 0, 0.5));
        server.getPluginManager().callEvent(new EntityPortalEvent(other, floor, null));
        assertTrue(other.isValid());
    }

    @Test
    void hologramsFollowChunksAndRefreshOnSchedule() {
        ActivePortalWrapper portal = portalAt(island, steve, 20, -20);
        Chunk chunk = portal.getCenterLoc().getChunk();

        // Unloading the portal's chunk must clear its loaded flag and remove its hologram; loading
        // the chunk again must set the flag back.
        server.getPluginManager().callEvent(new ChunkUnloadEvent(chunk));
        assertFalse(portal.isLoaded());
        assertNull(hologram(portal));
        server.getPluginManager().callEvent(new ChunkLoadEvent(chunk, false));
        assertTrue(portal.isLoaded());

        // 2500 is added, yet the hologram's third line (index 2) still reads $0 right after,
        // showing the text is rewritten by the scheduled refresh and not on each change.
        portal.addPortalBalance(2500);
        assertEquals("§fMoney: §a$§f0", ((TextLine) hologram(portal).getLine(2)).getText());
        // 20 * 20 = 400 ticks, 20 seconds at 20 ticks per second, is enough for the refresh to
        // run; the line then shows 2,500 with a thousands separator.
        server.tick(20 * 20);
        assertEquals("§fMoney: §a$§f2,500", ((TextLine) hologram(portal).getLine(2)).getText());
    }

    @Test
    void deletingTheIslandClearsItsPortals() {
        // Bob gets his own island so deleting it leaves Steve's island and portals in place for
        // the other tests.
        Player bob = server.join("Bob");
        Island bobs = SellPortalTests.island(server, bob, "Bobsisle");
        ActivePortalWrapper portal = portalAt(bobs, bob, 20, 20);
        assertTrue(portal.isLoaded());

        // The delete event must unload the portal, drop its hologram, remove the island's portal
        // record (get with false returns null) and delete its stored JSON file under mstore.
        server.getPluginManager().callEvent(new IslandDeleteEvent(bob, bob.getLocation(), bobs));
        assertFalse(portal.isLoaded());
        assertNull(hologram(portal));
        assertNull(IslandPortals.get(bobs, false));
        assertFalse(new java.io.File("mstore/unitysellportals_islands/" + bobs.getId() + ".json").exists());
    }
}
