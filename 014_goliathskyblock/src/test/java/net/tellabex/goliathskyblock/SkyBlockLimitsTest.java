/*
 * Fires Bukkit spawn, place, grow, flow, explode and vehicle events at the skyblock listeners on a
 * test server and checks which are cancelled or trimmed. A single owner and island serve every
 * test, and the BeforeEach returns the owner home and clears their messages. Every entity a test
 * creates goes through keep, so clearMobs can remove it afterwards and later mob counts are not
 * affected. Tests that change a Conf or UpgradeConf value or an island setting restore it in
 * finally, because those values are shared by all tests.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.objects.SettingsOption;
import net.tellabex.goliathskyblock.tasks.FlyingMobTask;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import com.massivecraft.massivecore.util.MUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The breeding, villager, vehicle, per-type mob, block and hanging limits; natural spawns by island
 * setting; trees trimmed to the island; flying mobs kept on their island; the cobblestone generator by upgrade tier.
 */
class SkyBlockLimitsTest {
    private static Server server;
    private static Player owner;
    private static Island island;
    /**
     * An instance field, so each test starts with an empty list; keep fills it and clearMobs
     * removes its entities.
     */
    private final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        owner = SkyBlockTests.join(server, "Limiter");
        island = SkyBlockCreateTest.create(server, owner, "Limitisle");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void standHome() {
        owner.teleport(home());
        owner.getMessages().clear();
    }

    @AfterEach
    void clearMobs() { spawned.forEach(Entity::remove); }

    private static Location home() { return island.getIslandHome().clone(); }

    /** Far from every island, in the island world. */
    private static Location away() { return home().add(10 * Conf.get().islandDistance, 0, 0); }

    /**
     * Returns its argument, so creating an entity and registering it fit in one expression.
     */
    private <T extends Entity> T keep(T entity) { spawned.add(entity); return entity; }

    /** The mob spawns as on the server: the event first, then, unless cancelled, it is in the world. */
    private boolean spawns(LivingEntity entity, SpawnReason reason) {
        keep(entity);
        // Taken out of the world first, so the listener sees the mob before it exists and a
        // cancelled spawn leaves nothing behind.
        entity.getWorld().removeEntity(entity);
        CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) entity.getWorld().addEntity(entity);
        return !event.isCancelled();
    }

    // -------------------------------------------- //
    // ENTITY LIMITS
    // -------------------------------------------- //

    @Test
    void breedingStopsAtTheIslandLimitButSpawnersGoOn() {
        int limit = Conf.get().breedingIslandLimit;
        // Fills the island with exactly breedingIslandLimit cows, so the next breeding cow is the
        // first one refused.
        for (int i = 0; i < limit; i++) assertTrue(spawns(new Animals(EntityType.COW, home()), SpawnReason.BREEDING));
        assertFalse(spawns(new Animals(EntityType.COW, home()), SpawnReason.BREEDING));
        assertTrue(owner.getReceived().contains("Island animal breeding limit of " + limit + " reached."), owner.getReceived());
        // Eggs also count against the full breeding limit, while spawner spawns ignore it.
        assertFalse(spawns(new Animals(EntityType.PIG, home()), SpawnReason.EGG));
        assertTrue(spawns(new Animals(EntityType.COW, home()), SpawnReason.SPAWNER));
    }

    @Test
    void villagersStopAtTheLimitAndARefusedCureGivesTheAppleBack() {
        // A limit of 1 with one villager already kept on the island, so the cured villager below
        // is refused.
        Conf.get().villagerIslandLimit = 1;
        try {
            keep(new Villager(home()));
            assertFalse(spawns(new Villager(home()), SpawnReason.CURED));
            assertTrue(owner.getReceived().contains("Limit of 1 has been reached for Villager."), owner.getReceived());
            // The refused cure drops a golden apple into the world.
            assertTrue(home().getWorld().getEntities().stream().anyMatch(e -> e instanceof Item && ((Item) e).getItemStack().getType() == Material.GOLDEN_APPLE));
        } finally {
            // -1 turns the limit off, as the assertion after the block shows.
            Conf.get().villagerIslandLimit = -1;
        }
        assertTrue(spawns(new Villager(home()), SpawnReason.BREEDING), "no limit when turned off");
    }

    @Test
    void vehiclesOverTheLimitAreRemoved() {
        // With the limit at 2, the first boat stays and the second is removed; the limit is set
        // back to 1 afterwards.
        Conf.get().minecartIslandLimit = 2;
        try {
            Boat first = keep(new Boat(home()));
            server.getPluginManager().callEvent(new VehicleCreateEvent(first));
            assertFalse(first.isDead());
            Boat second = keep(new Boat(home()));
            server.getPluginManager().callEvent(new VehicleCreateEvent(second));
            assertTrue(second.isDead());
        } finally {
            Conf.get().minecartIslandLimit = 1;
        }
    }

    @Test
    void perTypeLimitsAndNaturalSpawnSettings() {
        // withers are limited to 0 by default
        assertFalse(spawns(new LivingEntity(EntityType.WITHER, home()), SpawnReason.BUILD_WITHER));
        assertTrue(owner.getReceived().contains("Limit of 0 has been reached for Wither."), owner.getReceived());

        // natural monsters and animals follow the island's settings (both off by default)
        assertFalse(spawns(new Zombie(home()), SpawnReason.NATURAL));
        assertFalse(spawns(new Animals(EntityType.SHEEP, home()), SpawnReason.NATURAL));
        // Both settings are turned on here and turned off again in finally.
        island.setSettingsOption(SettingsOption.MONSTER_SPAWN, true);
        island.setSettingsOption(SettingsOption.ANIMAL_SPAWN, true);
        try {
            assertTrue(spawns(new Zombie(home()), SpawnReason.NATURAL));
            assertTrue(spawns(new Animals(EntityType.SHEEP, home()), SpawnReason.NATURAL));
        } finally {
            island.setSettingsOption(SettingsOption.MONSTER_SPAWN, false);
            island.setSettingsOption(SettingsOption.ANIMAL_SPAWN, false);
        }
    }

    @Test
    void blockAndHangingLimits() {
        // The island's starting layout has a chest at (-2, -7, -2) from the center, which already
        // fills the limit of 1 set below.
        Block chest = island.getCenter().clone().add(-2, -7, -2).getBlock();
        assertEquals(Material.CHEST, chest.getType());
        Block air = island.getCenter().clone().add(2, -7, -2).getBlock();
        Conf.get().blockLimits.put(Material.CHEST, 1L);
        Conf.get().blockLimits.put(Material.ITEM_FRAME, 1L);
        try {
            owner.setItemInHand(new ItemStack(Material.CHEST));
            // Simulates placing the held chest into the air block against the block beneath it and
            // returns the place event.
            assertTrue(server.place(owner, air, air.getRelative(BlockFace.DOWN)).isCancelled());
            assertEquals(Material.AIR, air.getType());
            assertTrue(owner.getReceived().contains("Limit of 1 has been reached for Chest."), owner.getReceived());

            // an item frame, with one already hanging on the island
            keep(new ItemFrame(home()));
            ItemFrame frame = keep(new ItemFrame(home()));
            HangingPlaceEvent hang = new HangingPlaceEvent(frame, owner, air, BlockFace.NORTH);
            server.getPluginManager().callEvent(hang);
            assertTrue(hang.isCancelled());
        } finally {
            // Removing the entries restores the default limits for later tests.
            Conf.get().blockLimits.remove(Material.CHEST);
            Conf.get().blockLimits.remove(Material.ITEM_FRAME);
            owner.setItemInHand(null);
        }
        // cobblestone is limited to 10000: far off
        owner.setItemInHand(new ItemStack(Material.COBBLESTONE));
        assertFalse(server.place(owner, air, air.getRelative(BlockFace.DOWN)).isCancelled());
        // Clears the placed cobblestone, so the spot is air again.
        air.setType(Material.AIR);
    }

    @Test
    void treesAreTrimmedToTheIslandSpace() {
        // Half the island distance east of the center lies outside this island's space.
        int pastTheIsland = island.getCenter().getBlockX() + Conf.get().islandDistance / 2;
        Block inside = home().getBlock().getRelative(0, 3, 0);
        Block outside = home().getWorld().getBlockAt(pastTheIsland, inside.getY(), inside.getZ());
        // One log inside the island and two blocks past its edge; only the inside log may remain
        // in the event's block list.
        BlockState log = state(inside, Material.LOG), leaves = state(outside, Material.LEAVES), far = state(outside.getRelative(BlockFace.UP), Material.LOG);
        StructureGrowEvent grow = new StructureGrowEvent(home(), StructureGrowEvent.TreeType.TREE, false, owner, new ArrayList<>(Arrays.asList(log, leaves, far)));
        server.getPluginManager().callEvent(grow);
        assertEquals(Arrays.asList(log), grow.getBlocks());
    }

    /**
     * Changes only the state's type, not the world block, so the grow event carries the new types
     * without placing them.
     */
    private static BlockState state(Block block, Material type) {
        BlockState state = block.getState();
        state.setType(type);
        return state;
    }

    @Test
    void flyingMobsStayOnTheirIsland() {
        // off every island a flying mob may not spawn
        assertFalse(spawns(new Blaze(away()), SpawnReason.NATURAL));

        Blaze blaze = new Blaze(home());
        assertTrue(spawns(blaze, SpawnReason.SPAWNER));
        // An allowed spawn on the island hands the blaze to FlyingMobTask for tracking.
        assertTrue(FlyingMobTask.get().isTrackingMob(blaze));

        // it cannot blow anything up off its island
        Block far = away().getBlock();
        // Moved off its island before the explosion, so the listener sees it away from home.
        blaze.teleport(away());
        EntityExplodeEvent boom = new EntityExplodeEvent(blaze, away(), new ArrayList<>(Arrays.asList(far)), 1);
        server.getPluginManager().callEvent(boom);
        assertTrue(boom.isCancelled());
        // The block list is emptied as well as the event being cancelled.
        assertTrue(boom.blockList().isEmpty());

        // and the task kills it once it has left
        server.tick(40);
        assertTrue(blaze.isDead());
        assertFalse(FlyingMobTask.get().isTrackingMob(blaze));
    }

    // -------------------------------------------- //
    // THE COBBLESTONE GENERATOR
    // -------------------------------------------- //

    @Test
    void theGeneratorDrawsFromTheIslandsTierWeights() {
        // Lava, target and water lie in a row going east; lava flowing into the target next to
        // water is the generator pattern.
        Block lava = island.getCenter().clone().add(3, -7, 3).getBlock(), target = lava.getRelative(BlockFace.EAST), water = target.getRelative(BlockFace.EAST);
        lava.setType(Material.LAVA);
        water.setType(Material.STATIONARY_WATER);
        // Tier 1 weights are replaced by diamond ore alone, so the tier 1 draw is certain; the old
        // map is put back in finally.
        Map<Material, Double> before = UpgradeConf.get().oreGeneratorWeights.get(1);
        UpgradeConf.get().oreGeneratorWeights.put(1, MUtil.map(Material.DIAMOND_ORE, 1.0));
        try {
            // tier 0 draws stone or cobblestone
            BlockFromToEvent flow = new BlockFromToEvent(lava, target);
            server.getPluginManager().callEvent(flow);
            // Because && binds tighter than ||, this passes if the target is stone, or if it is
            // still air and the flow was let through.
            assertTrue(target.getType() == Material.STONE || target.getType() == Material.AIR && !flow.isCancelled(), target.getType().name());
            target.setType(Material.AIR);

            island.setUpgradeLevel(UpgradeType.ORE_GENERATOR, 1);
            flow = new BlockFromToEvent(lava, target);
            server.getPluginManager().callEvent(flow);
            // At tier 1 the listener cancels the flow and sets the block itself, using the
            // replaced weights.
            assertTrue(flow.isCancelled());
            assertEquals(Material.DIAMOND_ORE, target.getType());
        } finally {
            UpgradeConf.get().oreGeneratorWeights.put(1, before);
            island.setUpgradeLevel(UpgradeType.ORE_GENERATOR, 0);
            lava.setType(Material.AIR);
            target.setType(Material.AIR);
            water.setType(Material.AIR);
        }
    }

    @Test
    void liquidsCannotFlowOffTheIslands() {
        // Water far from every island may not flow anywhere.
        Block from = away().getBlock();
        from.setType(Material.WATER);
        BlockFromToEvent flow = new BlockFromToEvent(from, from.getRelative(BlockFace.EAST));
        server.getPluginManager().callEvent(flow);
        assertTrue(flow.isCancelled());
        from.setType(Material.AIR);
    }
}
