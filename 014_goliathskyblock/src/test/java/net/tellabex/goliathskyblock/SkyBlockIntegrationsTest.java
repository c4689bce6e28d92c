/*
 * Starts a test server where the integration plug-ins are either loaded or registered by name
 * before GoliathSkyBlock finishes enabling, so each integration finds its plug-in and turns on. It
 * then checks island flight and each integration by firing the other plug-ins' events straight
 * into the plugin manager. One owner and island are shared by every test. The BeforeEach puts the
 * owner back at the island home and clears their messages, so tests that move the owner or read
 * messages start from the same state. Tests that change island state, such as upgrade levels or
 * spawner stacks, undo it in finally blocks.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bgsoftware.wildstacker.api.WildStackerAPI;

import gcspawners.ASAPI;
import gcspawners.AdvancedEntityDeathEvent;

import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterApplyEvent;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathessentials.entity.EPlayer;
import net.tellabex.goliathessentials.event.EssentialsFlightJoinEvent;
import net.tellabex.goliathessentials.event.EssentialsPreFlightToggleEvent;
import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.events.IslandValueSpawnerEvent;
import net.tellabex.goliathskyblock.integration.advancedspawners.IntegrationAdvancedSpawners;
import net.tellabex.goliathskyblock.integration.goliathboosters.IntegrationGoliathBoosters;
import net.tellabex.goliathskyblock.integration.goliathessentials.IntegrationGoliathEssentials;
import net.tellabex.goliathskyblock.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathskyblock.integration.goliathtools.IntegrationGoliathTools;
import net.tellabex.goliathskyblock.integration.warboosters.IntegrationWarBoosters;
import net.tellabex.goliathskyblock.integration.warstacker.IntegrationWarStacker;
import net.tellabex.goliathskyblock.integration.wildstacker.IntegrationWildStacker;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathtools.event.ToolBreakEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Island flight (and its mirror in GoliathEssentials); the integrations with GoliathBoosters,
 * GoliathStacker, GoliathTools, GoliathEssentials, AdvancedSpawners and WildStacker, each active because its plug-in
 * is there. WarBoosters and WarStacker are absent here (see SkyBlockWarIntegrationsTest).
 */
class SkyBlockIntegrationsTest {
    private static Server server;
    private static Player owner;
    private static Island island;

    /** A plug-in that is only there by name (the stand-ins that have no plug-in class of their own). */
    static final class Present extends JavaPlugin { }

    /**
     * Builds an empty JavaPlugin under the given name from a description made in memory, marks it
     * enabled and adds it to the plugin manager. Lookups by name then find an enabled plug-in that
     * has no code of its own.
     */
    static void present(Server server, String name) {
        Present plugin = new Present();
        // The main entry points at Present itself, and the description is parsed from these YAML
        // lines rather than from a plugin.yml file.
        String yml = "name: " + name + "\nmain: " + Present.class.getName() + "\nversion: stand-in\n";
        plugin.init(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))), new File("plugins", name), "");
        plugin.markEnabled();
        server.getPluginManager().addPlugin(plugin);
    }

    /** Like SkyBlockTests.start, with the named plug-ins there and enabled before skyblock activates its integrations. */
    static Server start(String[] loaded, String... byName) {
        // Removes the data left in the mstore and plugins folders by earlier runs, so each server
        // starts fresh.
        SkyBlockTests.delete(new File("mstore"));
        SkyBlockTests.delete(new File("plugins"));
        // The three fixed names always come first and the caller's loaded names follow; for
        // example, two loaded names give an array of five.
        String[] names = new String[loaded.length + 3];
        names[0] = "Vault";
        names[1] = "Essentials";
        names[2] = "GoliathSkyBlock";
        System.arraycopy(loaded, 0, names, 3, loaded.length);
        Server server = Server.start(new File("."), names);
        // Loaded plug-ins are marked enabled before the skyblock enable steps run, so its
        // integrations see them as active.
        for (String name : loaded) ((JavaPlugin) Bukkit.getPluginManager().getPlugin(name)).markEnabled();
        for (String name : byName) present(server, name);
        GoliathSkyBlock plugin = GoliathSkyBlock.get();
        // GoliathSkyBlock is not enabled by server start here. After asserting that, the test runs
        // its enable steps by hand in this order: mark enabled, onEnableInner, onEnablePost.
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        // Two ticks let tasks scheduled during enabling run before any test starts.
        server.tick(2);
        return server;
    }

    @BeforeAll
    static void start() {
        // Three plug-ins load as real code and three exist only by name. The war integrations get
        // neither, so they must stay inactive.
        server = start(new String[] {"GoliathBoosters", "GoliathStacker", "GoliathTools"}, "GoliathEssentials", "AdvancedSpawners", "WildStacker");
        owner = SkyBlockTests.join(server, "Integrator");
        island = SkyBlockCreateTest.create(server, owner, "Integrisle");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void standHome() {
        owner.teleport(home());
        owner.getMessages().clear();
    }

    /**
     * Returns a clone so callers can add offsets without moving the island's stored home.
     */
    private static Location home() { return island.getIslandHome().clone(); }

    /**
     * The island's recorded SHEEP progression, 0 if none is recorded yet; tests compare it before
     * and after an event.
     */
    private static int sheepProgress() { return island.getLevelEntityProgression().getOrDefault(EntityType.SHEEP, 0); }

    @Test
    void eachIntegrationIsActiveWhenItsPlugInIsThere() {
        assertTrue(IntegrationGoliathBoosters.get().isIntegrationActive());
        assertTrue(IntegrationGoliathStacker.get().isIntegrationActive());
        assertTrue(IntegrationGoliathTools.get().isIntegrationActive());
        assertTrue(IntegrationGoliathEssentials.get().isIntegrationActive());
        assertTrue(IntegrationAdvancedSpawners.get().isIntegrationActive());
        assertTrue(IntegrationWildStacker.get().isIntegrationActive());
        assertFalse(IntegrationWarBoosters.get().isIntegrationActive());
        assertFalse(IntegrationWarStacker.get().isIntegrationActive());
    }

    // -------------------------------------------- //
    // ISLAND FLIGHT
    // -------------------------------------------- //

    @Test
    void flightTurnsOnAtHomeAndOffElsewhereAndIsMirroredInGoliathEssentials() {
        APlayer aPlayer = APlayer.get(owner);
        // Gives the owner flight time, so the checks below find time left.
        aPlayer.addFlightTime(60_000L);
        Location spawn = SkyBlockTests.spawn(server);

        // a same-world teleport onto one's own island turns flight on, a tick later
        server.getPluginManager().callEvent(new PlayerTeleportEvent(owner, home().add(1, 0, 0), home()));
        assertTrue(owner.getReceived().contains("Island Fly has just been enabled. Your fly will expire in"), owner.getReceived());
        server.tick(1);
        assertTrue(owner.getAllowFlight());
        assertTrue(owner.isFlying());
        // The essentials player's flying flag follows island flight, so the two plug-ins agree.
        assertTrue(EPlayer.get(owner).isFlying());

        // walking onto another island turns it off
        Player other = SkyBlockTests.join(server, "Neighbour");
        Island neighbour = SkyBlockCreateTest.create(server, other, "Neighbisle");
        // The owner is moved onto the neighbour's island first and messages are cleared, so the
        // check sees only the reply to the move below.
        owner.teleport(neighbour.getIslandHome().clone());
        owner.getMessages().clear();
        server.getPluginManager().callEvent(new PlayerMoveEvent(owner, neighbour.getIslandHome().clone().add(1, 0, 0), neighbour.getIslandHome().clone()));
        assertTrue(owner.getReceived().contains("Island Fly has just been disabled."), owner.getReceived());
        server.tick(1);
        assertFalse(owner.getAllowFlight());
        assertFalse(EPlayer.get(owner).isFlying());
        owner.teleport(spawn);
    }

    @Test
    void flightTimesOut() {
        Player voter = SkyBlockTests.join(server, "Voter");
        SkyBlockCreateTest.create(server, voter, "Voteisle");
        // A separate player with their own island, so the shared owner's flight time is not
        // disturbed.
        APlayer.get(voter).addFlightTime(60_000L);
        server.getPluginManager().callEvent(new PlayerTeleportEvent(voter, voter.getLocation().add(1, 0, 0), voter.getLocation()));
        server.tick(1);
        assertTrue(voter.isFlying());
        // the time runs out
        APlayer.get(voter).addFlightTime(-120_000L);
        voter.getMessages().clear();
        server.getPluginManager().callEvent(new PlayerMoveEvent(voter, voter.getLocation().add(1, 0, 0), voter.getLocation()));
        assertTrue(voter.getReceived().contains("Your island flight has ran out!"), voter.getReceived());
        server.tick(1);
        assertFalse(voter.isFlying());
    }

    @Test
    void goliathEssentialsFlightIsGrantedOnlyWhereIslandFlightIsAllowed() {
        APlayer.get(owner).addFlightTime(60_000L);
        // The event starts with false; the listener turns it to true only while the player stands
        // where island flight is allowed.
        EssentialsFlightJoinEvent join = new EssentialsFlightJoinEvent(EPlayer.get(owner), false);
        server.getPluginManager().callEvent(join);
        assertTrue(join.isFlying());
        EssentialsPreFlightToggleEvent toggle = new EssentialsPreFlightToggleEvent(EPlayer.get(owner), false);
        server.getPluginManager().callEvent(toggle);
        assertTrue(toggle.canAccess());

        // At spawn, off every island, both the join grant and the toggle are refused.
        owner.teleport(SkyBlockTests.spawn(server));
        join = new EssentialsFlightJoinEvent(EPlayer.get(owner), false);
        server.getPluginManager().callEvent(join);
        assertFalse(join.isFlying());
        toggle = new EssentialsPreFlightToggleEvent(EPlayer.get(owner), false);
        server.getPluginManager().callEvent(toggle);
        assertFalse(toggle.canAccess());
    }

    // -------------------------------------------- //
    // INTEGRATIONS
    // -------------------------------------------- //

    @Test
    void goliathBoostersShowsAndAppliesTheIslandExpUpgrade() {
        // Raises the shared island to EXP_BOOST tier 1; the finally block sets it back to 0 so
        // other tests see no boost.
        island.setUpgradeLevel(UpgradeType.EXP_BOOST, 1);
        try {
            // The tier threshold is a multiplier. For example, 1.25 gives (1.25 - 1) * 100 = 25
            // percent, and the int cast truncates any fraction.
            int percent = (int) ((UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, 1).doubleValue() - 1) * 100);
            assertTrue(percent > 0);
            BoosterApplyEvent apply = new BoosterApplyEvent(owner, BoosterType.EXP, 0);
            server.getPluginManager().callEvent(apply);
            // The event starts at a zero boost, so the listener must have added exactly the
            // island's percent.
            assertEquals(percent, apply.getPercentBoost());
            BoosterDisplayEvent display = new BoosterDisplayEvent(owner, new ArrayList<>(), BoosterType.EXP);
            server.getPluginManager().callEvent(display);
            // The display event starts with an empty list, so the island's entry is the first one.
            BoosterWrapper shown = display.getActiveBoosters().get(0);
            assertEquals("Island Exp Upgrade", shown.getDescription());
            assertEquals(percent, shown.getPercentage());
        } finally {
            island.setUpgradeLevel(UpgradeType.EXP_BOOST, 0);
        }
        // tier 0 adds nothing
        BoosterApplyEvent apply = new BoosterApplyEvent(owner, BoosterType.EXP, 0);
        server.getPluginManager().callEvent(apply);
        assertEquals(0, apply.getPercentBoost());
    }

    @Test
    void goliathStackerCreditsStackedKillsAndDropsValueItems() {
        int before = sheepProgress();
        Animals sheep = new Animals(EntityType.SHEEP, home());
        // A stack of 25 sheep killed by the owner credits all 25 kills, not just one.
        server.getPluginManager().callEvent(new EntityStackDeathEvent(sheep, true, 25, "SHEEP", EntityStackDeathEvent.DeathReason.PLAYER_KILLED, owner));
        assertEquals(before + 25, sheepProgress());

        sheep.setKiller(owner);
        // The killer is set first, because the drop event below carries no player of its own.
        server.getPluginManager().callEvent(new EntityStackDropItemsEvent(sheep, 0, new ArrayList<>(), 25, EntityStackDeathEvent.DeathReason.PLAYER_KILLED));
        assertTrue(valueItemsAt(home()) > 0);
        sheep.remove();
    }

    /**
     * Counts item entities anywhere in the location's world whose stack has a drop value, removing
     * each one as it is counted so later tests start with none. Only the location's world is used,
     * not its position.
     */
    private static long valueItemsAt(Location location) {
        return location.getWorld().getEntities().stream()
                .filter(e -> e instanceof Item && ValueBlocksConf.get().getDropValue(((Item) e).getItemStack()) != null)
                .peek(e -> e.remove()).count();
    }

    @Test
    void goliathToolsDropsValueItemsForBulkHarvests() {
        // wheat is unlocked at level 0: its value item drops at the player, times the crop multiplier
        server.getPluginManager().callEvent(new ToolBreakEvent(owner, Collections.singletonMap(Material.CROPS, 12)));
        server.tick(1);
        Item drop = (Item) owner.getWorld().getEntities().stream().filter(e -> e instanceof Item && ValueBlocksConf.get().getDropValue(((Item) e).getItemStack()) != null).findFirst().orElse(null);
        assertNotNull(drop);
        // The dropped stack's amount equals the crop multiplier.
        assertEquals(ValueBlocksConf.get().cropBlockMultiplier, drop.getItemStack().getAmount());
        drop.remove();

        // a player without an island gets nothing; nor does a block that unlocks nothing
        Player drifter = SkyBlockTests.join(server, "Drifter");
        // Neither event below may drop anything: the drifter has no island, and DIRT unlocks no
        // value item.
        server.getPluginManager().callEvent(new ToolBreakEvent(drifter, Collections.singletonMap(Material.CROPS, 12)));
        server.getPluginManager().callEvent(new ToolBreakEvent(owner, Collections.singletonMap(Material.DIRT, 12)));
        server.tick(1);
        assertEquals(0, valueItemsAt(owner.getLocation()));
    }

    @Test
    void advancedSpawnersCreditsStackedDeathsAndMultipliesSpawnerValue() {
        int before = sheepProgress();
        // The lower-case name "sheep" credits SHEEP; an unknown name such as the one below credits
        // nothing.
        server.getPluginManager().callEvent(new AdvancedEntityDeathEvent(owner, 7, "sheep"));
        assertEquals(before + 7, sheepProgress());
        server.getPluginManager().callEvent(new AdvancedEntityDeathEvent(owner, 7, "no_such_mob"));
        assertEquals(before + 7, sheepProgress());

        Block block = home().getBlock().getRelative(3, 0, 3);
        block.setType(Material.MOB_SPAWNER);
        try {
            // Sets a stack of 3 at this spawner, so the base value of 500 multiplied by 3 gives
            // the 1500 checked below.
            ASAPI.setSpawner(block.getLocation(), 3, null);
            IslandValueSpawnerEvent value = new IslandValueSpawnerEvent(island, new CreatureSpawner(block), 500);
            server.getPluginManager().callEvent(value);
            assertEquals(1500, value.getValue());
        } finally {
            // Resets the stack to 0 and clears the block, so no spawner remains on the shared
            // island.
            ASAPI.setSpawner(block.getLocation(), 0, null);
            block.setType(Material.AIR);
        }
    }

    @Test
    void wildStackerPickupsOfValueItemsCreditTheIsland() {
        long before = island.getExtraValue();
        Item stack = home().getWorld().dropItem(home(), ValueBlocksConf.get().getDropItem(0));
        // The stacker's count of 10 decides the credit: the island gains 10 times the per-item
        // drop value.
        WildStackerAPI.stackItem(stack, 10);
        int value = ValueBlocksConf.get().getDropValue(stack.getItemStack());
        PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(owner, stack, 0);
        server.getPluginManager().callEvent(pickup);
        // The pickup is cancelled and the item removed, so the value goes to the island instead of
        // into the inventory.
        assertTrue(pickup.isCancelled());
        assertEquals(before + 10L * value, island.getExtraValue());
        assertTrue(stack.isDead());
        assertNotNull(island);
    }
}
