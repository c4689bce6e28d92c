package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Players stay inside the protected space; visitor rules (drops, pickups, blacklisted commands, hunger,
 * muted deaths, keep-inventory); respawn at the island home after a death there, once per death; no damage while an
 * island teleport runs.
 */
class SkyBlockPlayerGuardTest {
    private static Server server;
    private static Player owner, visitor;
    private static Island island;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        owner = SkyBlockTests.join(server, "Keeper");
        visitor = SkyBlockTests.join(server, "Guest");
        island = SkyBlockCreateTest.create(server, owner, "Keepisle");
        island.setSettingsOption(SettingsOption.GOD_MODE, false);
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void standOnTheIsland() {
        owner.teleport(home());
        visitor.teleport(home());
        visitor.getMessages().clear();
        server.tick(1);
    }

    private static Location home() { return island.getIslandHome().clone(); }

    /** In the island's space but one block past its protected space. */
    private static Location pastTheEdge() { return home().add(island.getMaxProtectedX() + 1 - home().getBlockX(), 0, 0); }

    private static boolean passes(Event event) {
        server.getPluginManager().callEvent(event);
        return !((Cancellable) event).isCancelled();
    }

    // -------------------------------------------- //
    // STAYING INSIDE
    // -------------------------------------------- //

    @Test
    void steppingPastTheProtectedSpacePutsThePlayerBack() {
        Location from = pastTheEdge().add(-1, 0, 0);
        owner.teleport(pastTheEdge());
        server.getPluginManager().callEvent(new PlayerMoveEvent(owner, from, pastTheEdge()));
        assertEquals(from, owner.getLocation());
    }

    @Test
    void aPlayerAlreadyOutsideIsSentHome() {
        Location outside = pastTheEdge().add(3, 0, 0);
        owner.teleport(outside);
        server.getPluginManager().callEvent(new PlayerMoveEvent(owner, outside, outside.clone().add(1, 0, 0)));
        server.tick(2);
        assertEquals(home().getBlockX(), owner.getLocation().getBlockX());
        assertEquals(home().getBlockZ(), owner.getLocation().getBlockZ());
    }

    // -------------------------------------------- //
    // VISITORS
    // -------------------------------------------- //

    @Test
    void visitorsCannotDropOrPickUpItems() {
        Item item = home().getWorld().dropItem(home(), new ItemStack(Material.DIRT));
        assertFalse(passes(new PlayerDropItemEvent(visitor, item)));
        assertFalse(passes(new PlayerPickupItemEvent(visitor, item, 0)));
        assertTrue(passes(new PlayerDropItemEvent(owner, item)));
        assertTrue(passes(new PlayerPickupItemEvent(owner, item, 0)));
        item.remove();
    }

    @Test
    void blacklistedCommandsAreRefusedOffOnesOwnIsland() {
        visitor.chat("/spawner zombie");
        assertTrue(visitor.getReceived().contains("You cannot do that on this island."), visitor.getReceived());
        owner.getMessages().clear();
        owner.chat("/spawner zombie");
        assertFalse(owner.getReceived().contains("You cannot do that on this island."), owner.getReceived());
    }

    @Test
    void noHungerOnOnesOwnIslandWithThePermission() {
        owner.setFoodLevel(20);
        assertTrue(passes(new FoodLevelChangeEvent(owner, 19)));
        owner.setPermission("goliathskyblock.nohunger", true);
        try {
            assertFalse(passes(new FoodLevelChangeEvent(owner, 19)));
            // eating still works
            owner.setFoodLevel(10);
            assertTrue(passes(new FoodLevelChangeEvent(owner, 15)));
            // and a visitor with the permission still gets hungry on someone else's island
            visitor.setPermission("goliathskyblock.nohunger", true);
            visitor.setFoodLevel(20);
            assertTrue(passes(new FoodLevelChangeEvent(visitor, 19)));
        } finally {
            owner.setPermission("goliathskyblock.nohunger", false);
            visitor.setPermission("goliathskyblock.nohunger", false);
        }
    }

    @Test
    void deathMessagesAreMutedAndVisitorsKeepTheirInventoryWhenConfigured() {
        PlayerDeathEvent death = death(visitor);
        assertNull(death.getDeathMessage());
        assertEquals(1, death.getDrops().size(), "inventories are not kept unless configured");

        Conf.get().islandVisitorKeepInvOnDeath = true;
        try {
            visitor.getInventory().clear();
            visitor.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
            death = death(visitor);
            assertTrue(death.getDrops().isEmpty());
            assertTrue(death.getKeepLevel());
            assertEquals(0, death.getDroppedExp());
            visitor.getInventory().clear();
            server.getPluginManager().callEvent(new PlayerRespawnEvent(visitor, SkyBlockTests.spawn(server), false));
            assertTrue(visitor.getInventory().contains(Material.DIAMOND, 3));

            // the island's own members drop as usual
            death = death(owner);
            assertEquals(1, death.getDrops().size());
        } finally {
            Conf.get().islandVisitorKeepInvOnDeath = false;
        }
    }

    private static PlayerDeathEvent death(Player player) {
        List<ItemStack> drops = new ArrayList<>(Collections.singletonList(new ItemStack(Material.DIAMOND, 3)));
        PlayerDeathEvent event = new PlayerDeathEvent(player, drops, 7, player.getName() + " died");
        server.getPluginManager().callEvent(event);
        return event;
    }

    // -------------------------------------------- //
    // RESPAWN AT HOME
    // -------------------------------------------- //

    @Test
    void aDeathInTheIslandWorldRespawnsAtTheIslandHomeOnce() {
        Player phoenix = SkyBlockTests.join(server, "Phoenix");
        Island own = SkyBlockCreateTest.create(server, phoenix, "Phoenixisle");
        Location spawn = SkyBlockTests.spawn(server);
        death(phoenix);
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(phoenix, spawn, false);
        server.getPluginManager().callEvent(respawn);
        assertEquals(own, net.tellabex.goliathskyblock.engine.GridEngine.get().getIslandAt(respawn.getRespawnLocation()));

        // the next respawn without a death there goes where the server says
        respawn = new PlayerRespawnEvent(phoenix, spawn, false);
        server.getPluginManager().callEvent(respawn);
        assertEquals(spawn, respawn.getRespawnLocation());

        // a player without an island respawns where the server says
        death(visitor);
        respawn = new PlayerRespawnEvent(visitor, spawn, false);
        server.getPluginManager().callEvent(respawn);
        assertEquals(spawn, respawn.getRespawnLocation());
    }

    // -------------------------------------------- //
    // TELEPORT DAMAGE IMMUNITY
    // -------------------------------------------- //

    @Test
    void noDamageWhileTheHomeTeleportRuns() {
        owner.teleport(SkyBlockTests.spawn(server));
        owner.chat("/is go");
        assertTrue(APlayer.get(owner).isInTeleport());
        assertFalse(passes(new EntityDamageEvent(owner, EntityDamageEvent.DamageCause.FALL, 5)));
        server.tick(1);
        assertFalse(APlayer.get(owner).isInTeleport());
        assertEquals(island, net.tellabex.goliathskyblock.engine.GridEngine.get().getIslandAt(owner.getLocation()));
        owner.teleport(SkyBlockTests.spawn(server));
        assertTrue(passes(new EntityDamageEvent(owner, EntityDamageEvent.DamageCause.FALL, 5)));
    }
}
