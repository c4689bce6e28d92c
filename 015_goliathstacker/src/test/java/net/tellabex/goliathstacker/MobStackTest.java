/*
 * Drives mob stacking on a test server by spawning mobs and firing Bukkit events by hand. It then
 * checks the stack engine, the entities left in the world and the stack events that were captured.
 * A listener registered once appends every EntityStackDeathEvent and EntityStackDropItemsEvent to
 * static lists. Before each test, clear empties both engines, removes every non-player entity and
 * empties those lists, so each test's counts start from zero. The helpers build a stack by
 * spawning at one fixed spot, count dropped items through the item-stack engine, sum experience
 * orbs, and fake a death the way the server would report it.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.nms.NmsExtras;
import com.massivecraft.massivecore.util.SkullUtil;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathstacker.objects.entity.MobStack;
import net.tellabex.goliathstacker.objects.item.ItemStackEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Spawned mobs stack; killing a stacked mob kills one (or all, by cause) with drops, experience and
 * custom drops and the stack events; stacked mobs are protected; mob stacks are cleared with their chunk.
 */
class MobStackTest {
    private static Server server;
    private static World world;
    /**
     * Filled only by the listener in start; read by the assertions after each test's events have
     * been fired.
     */
    private static final List<EntityStackDeathEvent> deaths = new ArrayList<>();
    private static final List<EntityStackDropItemsEvent> dropEvents = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = StackerTests.start(false);
        world = server.getWorld("world");
        // Registered under the plugin once for the whole class, so the lists keep growing across
        // tests unless clear runs first.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDeath(EntityStackDeathEvent event) { deaths.add(event); }

            @EventHandler
            public void onDrops(EntityStackDropItemsEvent event) { dropEvents.add(event); }
        }, GoliathStacker.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void clear() {
        // Both engines are emptied before their entities are removed, so no stack is left pointing
        // at a removed mob or item.
        MobStackEngine.get().destroy();
        ItemStackEntityEngine.get().destroy();
        // Players are skipped so that players joined by earlier tests stay on the server.
        for (Entity entity : world.getEntities()) if (!(entity instanceof Player)) entity.remove();
        deaths.clear();
        dropEvents.clear();
    }

    /**
     * The world is still null when this constant is built, because start has not yet run; at()
     * adds it to a copy on each call.
     */
    private static final Location AT = new Location(null, 10, 64, 10);

    private static Location at() {
        // Cloned so that setting the world, or any caller moving the location, never changes the
        // shared constant.
        Location location = AT.clone();
        location.setWorld(world);
        return location;
    }

    /**
     * Every mob spawns naturally at the same spot, so each later one merges into the first one's
     * stack. For example, amount 5 gives one stack of 5 whose entity is the first mob.
     */
    private static MobStack stackOf(EntityType type, int amount) {
        LivingEntity first = StackerTests.spawn(at(), type, SpawnReason.NATURAL);
        for (int i = 1; i < amount; i++) StackerTests.spawn(at(), type, SpawnReason.NATURAL);
        return MobStackEngine.get().getStackByLivingEntity(first);
    }

    /** How many of the material lie in the world, stacked items counted in full. */
    private static int lying(Material material) {
        int amount = 0;
        for (Entity entity : world.getEntities()) {
            if (!(entity instanceof Item) || ((Item) entity).getItemStack().getType() != material) continue;
            ItemStackEntity stack = ItemStackEntityEngine.get().getStackByItem((Item) entity);
            amount += stack != null ? stack.getAmount() : ((Item) entity).getItemStack().getAmount();
        }
        return amount;
    }

    private static int orbs() {
        int exp = 0;
        // Adds the experience held by each orb, not the number of orbs, so one orb of 5 and five
        // orbs of 1 both give 5.
        for (Entity entity : world.getEntities()) if (entity instanceof ExperienceOrb) exp += ((ExperienceOrb) entity).getExperience();
        return exp;
    }

    /**
     * Sets the cause, the killer (null when no player) and zero health before the event, so the
     * plugin sees a finished death. The damage of 20 only builds the cause event. The event is
     * returned so callers can read what the listeners left in it.
     */
    private static EntityDeathEvent die(LivingEntity entity, EntityDamageEvent.DamageCause cause, Player killer, List<ItemStack> drops, int exp) {
        entity.setLastDamageCause(new EntityDamageEvent(entity, cause, 20));
        entity.setKiller(killer);
        entity.setHealth(0);
        EntityDeathEvent event = new EntityDeathEvent(entity, drops, exp);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void spawnedMobsStackWithTheirKind() {
        LivingEntity first = StackerTests.spawn(at(), EntityType.ZOMBIE, SpawnReason.NATURAL);
        LivingEntity second = StackerTests.spawn(at(), EntityType.ZOMBIE, SpawnReason.NATURAL);
        LivingEntity egg = StackerTests.spawn(at(), EntityType.ZOMBIE, SpawnReason.SPAWNER_EGG);
        LivingEntity custom = StackerTests.spawn(at(), EntityType.ZOMBIE, SpawnReason.CUSTOM);
        LivingEntity cow = StackerTests.spawn(at(), EntityType.COW, SpawnReason.NATURAL);

        MobStack stack = MobStackEngine.get().getStackByLivingEntity(first);
        assertEquals(3, stack.getAmount());
        assertTrue(second.isDead() && egg.isDead(), "merged into the stack");
        assertTrue(first.hasMetadata("mobstack"));
        assertFalse(first.getCanPickupItems());
        assertTrue(first.getCustomName().contains("x3 Zombie"), first.getCustomName());
        assertFalse(custom.isDead());
        assertNull(MobStackEngine.get().getStackByLivingEntity(custom), "plug-in spawns are not stacked");
        assertEquals(1, MobStackEngine.get().getStackByLivingEntity(cow).getAmount());
        // This counts mobs in stacks, not stacks: 3 zombies plus 1 cow give 4, where the number of
        // stacks would be 2.
        assertEquals(4, MobStackEngine.get().getStackedMobs());
    }

    @Test
    void killingOneLeavesTheRestWithDropsAndExperience() {
        MobStack stack = stackOf(EntityType.ZOMBIE, 5);
        LivingEntity zombie = stack.getLivingEntity();
        Player steve = server.join("Steve");
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.BONE, 2)));
        // The vanilla 5 experience is dropped by the stack as orbs, so the event must report 0 or
        // the experience would be counted twice.
        assertEquals(0, die(zombie, EntityDamageEvent.DamageCause.ENTITY_ATTACK, steve, drops, 5).getDroppedExp(), "the stack dropped the experience");

        assertTrue(drops.isEmpty(), "the vanilla drops are replaced");
        // One of the 5 dies, leaving 4 on a newly spawned entity, while the killed zombie stays
        // dead.
        assertEquals(4, stack.getAmount());
        assertNotSame(zombie, stack.getLivingEntity(), "a fresh mob carries the rest");
        assertFalse(stack.getLivingEntity().isDead());
        assertEquals(1, lying(Material.ROTTEN_FLESH), "the zombie's custom drop");
        assertEquals(0, lying(Material.BONE), "custom drops override the vanilla ones");
        assertEquals(5, orbs());
        assertEquals(1, deaths.size());
        assertEquals(EntityStackDeathEvent.DeathReason.PLAYER_KILLED, deaths.get(0).getDeathReason());
        assertEquals(1, dropEvents.size());
    }

    @Test
    void killAllCauseKillsTheWholeStack() {
        MobStack stack = stackOf(EntityType.ZOMBIE, 4);
        // A lava death takes the whole stack of 4 at once, with no player, and again leaves the
        // event's experience at 0.
        assertEquals(0, die(stack.getLivingEntity(), EntityDamageEvent.DamageCause.LAVA, null, new ArrayList<>(), 5).getDroppedExp());

        // The stack still returns the dead entity, which is why the engine lookup with it must
        // come back null.
        assertTrue(stack.getLivingEntity().isDead());
        assertNull(MobStackEngine.get().getStackByLivingEntity(stack.getLivingEntity()));
        // One rotten flesh per killed mob: 4 mobs give 4.
        assertEquals(4, lying(Material.ROTTEN_FLESH));
        assertEquals(0, orbs(), "lava is not on the kill-all experience whitelist");
        assertTrue(deaths.get(0).isKillAll());
        assertEquals(EntityStackDeathEvent.DeathReason.KILL_ALL, deaths.get(0).getDeathReason());
    }

    @Test
    void lootingCountsEveryMobAPlayerKills() {
        MobStack stack = stackOf(EntityType.ZOMBIE, 5);
        Player steve = server.join("Steve");
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 1);
        steve.setItemInHand(sword);
        // Conf is shared by every test, so the old value is saved here and restored in finally
        // even if killMultiple throws.
        boolean looting = Conf.get().applyLootingToCustomDrops;
        Conf.get().applyLootingToCustomDrops = true;
        try {
            stack.killMultiple(4, 0, new ArrayList<>(), EntityStackDeathEvent.DeathReason.PLAYER_KILLED, steve);
        } finally {
            Conf.get().applyLootingToCustomDrops = looting;
        }
        assertEquals(4, lying(Material.ROTTEN_FLESH), "looting I gives each killed mob its roll");
    }

    @Test
    void killAllOfAMobWithoutCustomDropsDropsItsLoot() {
        MobStack stack = stackOf(EntityType.CREEPER, 3);
        // A fall kills the whole stack here too, and a creeper has no custom drops, so the one
        // vanilla sulphur is repeated per mob: 3 mobs give 3.
        die(stack.getLivingEntity(), EntityDamageEvent.DamageCause.FALL, null, new ArrayList<>(List.of(new ItemStack(Material.SULPHUR, 1))), 5);

        assertTrue(stack.getLivingEntity().isDead());
        assertEquals(3, lying(Material.SULPHUR));
    }

    @Test
    void aHeadAMobDropsKeepsItsTexture() {
        String texture = "eyJ0ZXh0dXJlcyI6e319";
        // The head is built with a texture, and its type and durability are then set; the
        // assertions check that this texture survives being dropped.
        ItemStack head = NmsExtras.get().getSkullItem(texture, "Herobrine");
        head.setType(Material.SKULL_ITEM);
        head.setDurability((short) 3);
        MobStack stack = stackOf(EntityType.CREEPER, 1);
        die(stack.getLivingEntity(), EntityDamageEvent.DamageCause.FALL, null, new ArrayList<>(List.of(head)), 0);

        // A single head in the vanilla drops of a one-mob stack gives exactly one item in the
        // world.
        assertEquals(1, lying(Material.SKULL_ITEM));
        for (Entity entity : world.getEntities()) {
            // Every item entity must carry the same texture, so the drop path has to keep the
            // item's meta, not just its type and amount.
            if (entity instanceof Item) assertEquals(texture, SkullUtil.getSkullTexture(((Item) entity).getItemStack()));
        }
    }

    @Test
    void stackedMobsAreProtected() {
        MobStack stack = stackOf(EntityType.ZOMBIE, 2);
        LivingEntity zombie = stack.getLivingEntity();
        Player steve = server.join("Steve");

        // Using a name tag on a stacked mob is cancelled.
        steve.setItemInHand(new ItemStack(Material.NAME_TAG));
        PlayerInteractEntityEvent interact = new PlayerInteractEntityEvent(steve, zombie);
        server.getPluginManager().callEvent(interact);
        assertTrue(interact.isCancelled());

        EntityCombustEvent combust = new EntityCombustEvent(zombie, 5);
        server.getPluginManager().callEvent(combust);
        assertTrue(combust.isCancelled());

        // The stacked zombie targeting a player is cancelled.
        EntityTargetEvent target = new EntityTargetEvent(zombie, steve, EntityTargetEvent.TargetReason.CLOSEST_PLAYER);
        server.getPluginManager().callEvent(target);
        assertTrue(target.isCancelled(), "mob targeting is off");

        // The roles are swapped here: the player is the one targeting, so the protection must not
        // apply to it.
        EntityTargetEvent playerTarget = new EntityTargetEvent(steve, zombie, EntityTargetEvent.TargetReason.CUSTOM);
        server.getPluginManager().callEvent(playerTarget);
        assertFalse(playerTarget.isCancelled(), "a player is left alone");
    }

    @Test
    void mobStacksAreClearedWithTheirChunk() {
        MobStack stack = stackOf(EntityType.ZOMBIE, 3);
        LivingEntity zombie = stack.getLivingEntity();
        // Unloading the chunk that holds the stacked zombie removes the mob and makes the engine
        // forget its stack.
        server.getPluginManager().callEvent(new ChunkUnloadEvent(zombie.getLocation().getChunk()));
        assertTrue(zombie.isDead());
        assertNull(MobStackEngine.get().getStackByLivingEntity(zombie));
        assertNotNull(world);
    }
}
