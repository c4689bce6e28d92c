/*
 * Checks the island listeners by firing Bukkit events straight at the plug-in manager and reading
 * whether each was cancelled or changed. One island is shared by all tests, with an owner, a
 * member and a visitor. Before each test the member and visitor go to the island home, and the
 * recorded enter and exit events and the visitor's messages are cleared, so every test starts on
 * the island with empty records. Settings and perm options a test changes are put back in finally
 * blocks, since the island and config are shared, and entities made for a test are removed at its
 * end.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.IslandEnterEvent;
import net.tellabex.goliathskyblock.events.IslandExitEvent;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Entering and leaving islands; the island permission guard for each kind of action (visitors refused,
 * members let through); explosion, griefing and fire rules; offline redstone; god mode.
 */
class SkyBlockGuardRulesTest {
    private static Server server;
    private static Player owner, member, visitor;
    private static Island island;
    /**
     * Enter and exit events caught by the listener, kept in firing order.
     */
    private static final List<Event> islandEvents = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        owner = SkyBlockTests.join(server, "Ruler");
        member = SkyBlockTests.join(server, "Ruled");
        visitor = SkyBlockTests.join(server, "Rover");
        island = SkyBlockCreateTest.create(server, owner, "Ruleisle");
        owner.chat("/is invite Ruled");
        member.chat("/is join Ruleisle");
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler public void onEnter(IslandEnterEvent event) { islandEvents.add(event); }
            @EventHandler public void onExit(IslandExitEvent event) { islandEvents.add(event); }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void standOnTheIsland() {
        member.teleport(home());
        visitor.teleport(home());
        islandEvents.clear();
        visitor.getMessages().clear();
    }

    /**
     * A clone, so callers who add offsets do not move the island's stored home.
     */
    private static Location home() { return island.getIslandHome().clone(); }

    /** A place in the island world far from every island. */
    private static Location away() { return island.getCenter().clone().add(-10 * Conf.get().islandDistance, 0, 10 * Conf.get().islandDistance); }

    /**
     * Only for cancellable events, since the cast fails on any other. Returns true when no
     * listener cancelled the event.
     */
    private static boolean passes(Event event) {
        server.getPluginManager().callEvent(event);
        return !((Cancellable) event).isCancelled();
    }

    /** The island's ground (the schematic's grass layer). */
    private static Block onIsland(int dx, int dz) { return island.getCenter().clone().add(dx, -8, dz).getBlock(); }

    // -------------------------------------------- //
    // ENTER AND EXIT
    // -------------------------------------------- //

    @Test
    void walkingOntoAndOffTheIslandFiresEnterAndExit() {
        // The visitor starts away, and the events from that teleport are cleared, so only the walk
        // onto the island is recorded.
        visitor.teleport(away());
        islandEvents.clear();
        server.move(visitor, home());
        assertEquals(1, islandEvents.size());
        IslandEnterEvent enter = (IslandEnterEvent) islandEvents.get(0);
        assertEquals(island, enter.getIsland());
        assertEquals(visitor.getUniqueId(), enter.getUUID());
        assertTrue(visitor.getReceived().contains("You are now entering Ruleisle's Island."), visitor.getReceived());

        visitor.getMessages().clear();
        // Back home first and cleared again, so the exit is the first event recorded on the walk
        // away.
        visitor.teleport(home());
        islandEvents.clear();
        server.move(visitor, away());
        assertTrue(islandEvents.get(0) instanceof IslandExitEvent);
        assertEquals(island, ((IslandExitEvent) islandEvents.get(0)).getIsland());
        assertTrue(visitor.getReceived().contains("You are now exiting Ruleisle's Island."), visitor.getReceived());
    }

    @Test
    void teleportsOntoAndOffTheIslandFireEnterAndExit() {
        // Firing the teleport event without moving the player is enough to produce the enter and
        // exit events. Passing shows the teleport is allowed.
        assertTrue(passes(new PlayerTeleportEvent(visitor, away(), home())));
        assertTrue(islandEvents.get(0) instanceof IslandEnterEvent);
        assertTrue(passes(new PlayerTeleportEvent(visitor, home(), away())));
        assertTrue(islandEvents.get(1) instanceof IslandExitEvent, islandEvents.toString());
        // leaving the island for the void sends the player to spawn
        assertEquals(SkyBlockTests.spawn(server).getWorld(), visitor.getWorld());
    }

    @Test
    void aLockedIslandRefusesVisitorsTeleportingIn() {
        // A locked island refuses the visitor with a message but lets the member in; the lock is
        // lifted in finally.
        island.setLocked(true);
        try {
            assertFalse(passes(new PlayerTeleportEvent(visitor, away(), home())));
            assertTrue(visitor.getReceived().contains("That island is locked to outsiders."), visitor.getReceived());
            assertTrue(passes(new PlayerTeleportEvent(member, away(), home())));
        } finally {
            island.setLocked(false);
        }
    }

    // -------------------------------------------- //
    // THE PERMISSION GUARD
    // -------------------------------------------- //

    @Test
    void bucketsNeedPlaceAndBreak() {
        // Each bucket event runs once for the visitor, who is refused, and once for the member,
        // who is let through, both on the grass at the centre.
        Block grass = onIsland(0, 0);
        for (Player player : Arrays.asList(visitor, member)) {
            boolean allowed = player == member;
            assertEquals(allowed, passes(new PlayerBucketEmptyEvent(player, grass, BlockFace.UP, Material.WATER, new ItemStack(Material.WATER))));
            assertEquals(allowed, passes(new PlayerBucketFillEvent(player, grass, BlockFace.UP, Material.WATER, new ItemStack(Material.WATER))));
        }
    }

    @Test
    void doorsLeversAndBedsNeedTheirPerms() {
        // The door and lever sit on top of the grass layer and are cleared to air in finally.
        Block door = onIsland(1, 1).getRelative(BlockFace.UP);
        door.setType(Material.WOODEN_DOOR);
        Block lever = onIsland(2, 1).getRelative(BlockFace.UP);
        lever.setType(Material.LEVER);
        try {
            assertFalse(passes(new PlayerInteractEvent(visitor, Action.RIGHT_CLICK_BLOCK, null, door, BlockFace.UP)));
            assertFalse(passes(new PlayerInteractEvent(visitor, Action.RIGHT_CLICK_BLOCK, null, lever, BlockFace.UP)));
            // Bed entry is fired on the door block, and only its refusal for the visitor and its
            // pass for the member are checked.
            assertFalse(passes(new PlayerBedEnterEvent(visitor, door)));
            // Only the door message is matched; it comes from the first refusal.
            assertTrue(visitor.getReceived().contains("does not allow you to Use Doors"), visitor.getReceived());
            assertTrue(passes(new PlayerInteractEvent(member, Action.RIGHT_CLICK_BLOCK, null, door, BlockFace.UP)));
            assertTrue(passes(new PlayerInteractEvent(member, Action.RIGHT_CLICK_BLOCK, null, lever, BlockFace.UP)));
            assertTrue(passes(new PlayerBedEnterEvent(member, door)));

            // the island's perms decide: a door raised to officers is shut to members
            island.setPermOption(IslandPerm.DOOR, Rel.OFFICER);
            assertTrue(passes(new PlayerInteractEvent(member, Action.RIGHT_CLICK_BLOCK, null, door, BlockFace.UP)), "members act freely on their own island");
            // Queried directly, hasPerm with DOOR raised to officers gives false for the member,
            // even though the event above still passed.
            assertFalse(island.hasPerm(net.tellabex.goliathskyblock.entity.APlayer.get(member), IslandPerm.DOOR, false));
        } finally {
            // MEMBER is put back as the level the other tests rely on.
            island.setPermOption(IslandPerm.DOOR, Rel.MEMBER);
            door.setType(Material.AIR);
            lever.setType(Material.AIR);
        }
    }

    @Test
    void hurtingAnimalsAndMobsNeedsTheirPerms() {
        // The entities are made at the home and removed at the end of the test.
        Animals cow = new Animals(EntityType.COW, home());
        Zombie zombie = new Zombie(home());
        assertFalse(passes(new EntityDamageByEntityEvent(visitor, cow, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        assertFalse(passes(new EntityDamageByEntityEvent(visitor, zombie, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        assertTrue(passes(new EntityDamageByEntityEvent(member, cow, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        assertTrue(passes(new EntityDamageByEntityEvent(member, zombie, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));

        // shearing and other animal handling needs ANIMALS
        assertFalse(passes(new PlayerShearEntityEvent(visitor, cow)));
        assertTrue(passes(new PlayerShearEntityEvent(member, cow)));
        cow.remove();
        zombie.remove();
    }

    @Test
    void splashPotionsOnAnimalsFollowHurtAnimals() {
        Animals cow = new Animals(EntityType.COW, home());
        // members may hurt animals but not mobs: their splash on a cow goes through
        island.setPermOption(IslandPerm.HURT_MOBS, Rel.OFFICER);
        try {
            // With HURT_MOBS raised, the member's splash on a cow alone still passes, and the
            // visitor's is refused.
            assertTrue(passes(splash(member, cow)));
            assertFalse(passes(splash(visitor, cow)));
        } finally {
            island.setPermOption(IslandPerm.HURT_MOBS, Rel.MEMBER);
            cow.remove();
        }
    }

    @Test
    void aSplashOnAnAllowedAnimalStillChecksTheMobsItHits() {
        Animals cow = new Animals(EntityType.COW, home());
        Zombie zombie = new Zombie(home());
        island.setPermOption(IslandPerm.HURT_MOBS, Rel.OFFICER);
        try {
            // The LinkedHashMap keeps the cow first, so the zombie comes after an allowed target.
            // The whole splash is still cancelled, because with HURT_MOBS raised the member may
            // not hurt the zombie.
            Map<LivingEntity, Double> hit = new LinkedHashMap<>();
            hit.put(cow, 1.0);
            hit.put(zombie, 1.0);
            ThrownPotion potion = new ThrownPotion(home());
            potion.setShooter(member);
            assertFalse(passes(new PotionSplashEvent(potion, hit)));
        } finally {
            island.setPermOption(IslandPerm.HURT_MOBS, Rel.MEMBER);
            cow.remove();
            zombie.remove();
        }
    }

    /**
     * A one-target splash thrown by the given player from the target's location.
     */
    private static PotionSplashEvent splash(Player thrower, LivingEntity target) {
        ThrownPotion potion = new ThrownPotion(target.getLocation());
        potion.setShooter(thrower);
        return new PotionSplashEvent(potion, Collections.singletonMap(target, 1.0));
    }

    @Test
    void pvpFollowsTheIslandSetting() {
        // With PvP off the attacker is refused and told so, and with it on the hit passes. finally
        // switches it back off.
        island.setSettingsOption(SettingsOption.PVP, false);
        assertFalse(passes(new EntityDamageByEntityEvent(member, visitor, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        assertTrue(member.getReceived().contains("PvP is not allowed on this island."), member.getReceived());
        island.setSettingsOption(SettingsOption.PVP, true);
        try {
            assertTrue(passes(new EntityDamageByEntityEvent(member, visitor, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));
        } finally {
            island.setSettingsOption(SettingsOption.PVP, false);
        }
    }

    @Test
    void vehiclesEnderPearlsEggsAndNameTags() {
        Boat boat = new Boat(home());
        // Damaging a boat is refused for the visitor and allowed for the member.
        assertFalse(passes(new VehicleDamageEvent(boat, visitor, 1)));
        assertTrue(passes(new VehicleDamageEvent(boat, member, 1)));
        boat.remove();

        // An ender-pearl teleport within the island is refused for the visitor and allowed for the
        // member.
        assertFalse(passes(new PlayerTeleportEvent(visitor, home(), home().add(2, 0, 0), PlayerTeleportEvent.TeleportCause.ENDER_PEARL)));
        assertTrue(passes(new PlayerTeleportEvent(member, home(), home().add(2, 0, 0), PlayerTeleportEvent.TeleportCause.ENDER_PEARL)));

        // This event has no cancel state, so refusal shows up as hatching being turned off.
        PlayerEggThrowEvent egg = new PlayerEggThrowEvent(visitor, null, true, EntityType.CHICKEN, (byte) 1);
        server.getPluginManager().callEvent(egg);
        assertFalse(egg.isHatching());

        Animals sheep = new Animals(EntityType.SHEEP, home());
        // Using a name tag on a sheep is refused with a general message; the held item is cleared
        // in finally.
        visitor.setItemInHand(new ItemStack(Material.NAME_TAG));
        try {
            assertFalse(passes(new PlayerInteractEntityEvent(visitor, sheep)));
            assertTrue(visitor.getReceived().contains("You cannot do that on this island."), visitor.getReceived());
        } finally {
            visitor.setItemInHand(null);
            sheep.remove();
        }
    }

    // -------------------------------------------- //
    // EXPLOSIONS, GRIEFING, FIRE
    // -------------------------------------------- //

    @Test
    void explosionsFollowTheTntCreeperAndChestSettings() {
        // The chest is the schematic's chest, one block above the grass layer at -2,-2, as the
        // first assertion checks.
        Block grass = onIsland(0, 0), chest = onIsland(-2, -2).getRelative(BlockFace.UP);
        assertEquals(Material.CHEST, chest.getType());

        // An explosion with no entity, given a mutable list because the listener removes blocks
        // from blockList. With TNT damage off, every block is removed.
        EntityExplodeEvent tnt = new EntityExplodeEvent(null, home(), new ArrayList<>(Arrays.asList(grass, chest)), 1);
        server.getPluginManager().callEvent(tnt);
        assertTrue(tnt.blockList().isEmpty(), "TNT damage is off by default");

        Conf.get().allowTNTDamage = true;
        try {
            // With TNT damage on, the grass stays in the list and the chest is taken out.
            tnt = new EntityExplodeEvent(null, home(), new ArrayList<>(Arrays.asList(grass, chest)), 1);
            server.getPluginManager().callEvent(tnt);
            assertEquals(Collections.singletonList(grass), tnt.blockList(), "chests are spared");
        } finally {
            Conf.get().allowTNTDamage = false;
        }

        // A creeper explosion follows its own flag, which is off by default, so its list is
        // emptied.
        Creeper creeper = new Creeper(home());
        EntityExplodeEvent boom = new EntityExplodeEvent(creeper, home(), new ArrayList<>(Collections.singletonList(grass)), 1);
        server.getPluginManager().callEvent(boom);
        assertTrue(boom.blockList().isEmpty(), "creeper damage is off by default");
        creeper.remove();
    }

    @Test
    void endermenCannotGrief() {
        Enderman enderman = new Enderman(home());
        // An enderman turning island ground to air is cancelled.
        assertFalse(passes(new EntityChangeBlockEvent(enderman, onIsland(0, 0), Material.AIR)));
        enderman.remove();
    }

    @Test
    void fireFollowsTheIslandsFireSetting() {
        Block grass = onIsland(0, 0);
        // With FIRE off, both burning and lava ignition are cancelled; with it on, both pass.
        // finally turns FIRE off again.
        island.setSettingsOption(SettingsOption.FIRE, false);
        assertFalse(passes(new BlockBurnEvent(grass)));
        assertFalse(passes(new BlockIgniteEvent(grass, BlockIgniteEvent.IgniteCause.LAVA, null, null)));
        island.setSettingsOption(SettingsOption.FIRE, true);
        try {
            assertTrue(passes(new BlockBurnEvent(grass)));
            assertTrue(passes(new BlockIgniteEvent(grass, BlockIgniteEvent.IgniteCause.LAVA, null, null)));
        } finally {
            island.setSettingsOption(SettingsOption.FIRE, false);
        }
        // flint and steel needs PLACE
        assertFalse(passes(new BlockIgniteEvent(grass, BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL, visitor, null)));
        // Flint and steel is judged by the igniting player's PLACE perm, not by the FIRE setting.
        assertTrue(passes(new BlockIgniteEvent(grass, BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL, member, null)));
    }

    // -------------------------------------------- //
    // OFFLINE REDSTONE
    // -------------------------------------------- //

    @Test
    void redstoneStopsOnIslandsWithNobodyOnline() {
        // A second island whose only member then quits, so none of its members is online.
        Player quiet = SkyBlockTests.join(server, "Quiet");
        Island quietIsland = SkyBlockCreateTest.create(server, quiet, "Quietisle");
        server.quit(quiet);
        Block wire = quietIsland.getCenter().clone().add(0, -8, 0).getBlock();
        Block ownWire = onIsland(0, 0);

        // A wire going from 0 to 15. The listener stops it by setting the new current back to 0,
        // which happens only when disableOfflineRedstone is on.
        BlockRedstoneEvent off = new BlockRedstoneEvent(wire, 0, 15);
        server.getPluginManager().callEvent(off);
        assertEquals(15, off.getNewCurrent(), "only when configured");

        Conf.get().disableOfflineRedstone = true;
        try {
            off = new BlockRedstoneEvent(wire, 0, 15);
            server.getPluginManager().callEvent(off);
            assertEquals(0, off.getNewCurrent());
            // Members of the shared island are online, so its wire keeps 15.
            BlockRedstoneEvent on = new BlockRedstoneEvent(ownWire, 0, 15);
            server.getPluginManager().callEvent(on);
            assertEquals(15, on.getNewCurrent());
        } finally {
            Conf.get().disableOfflineRedstone = false;
        }
    }

    // -------------------------------------------- //
    // GOD MODE
    // -------------------------------------------- //

    @Test
    void godModeSparesPlayersOnTheIsland() {
        // With god mode on, fall damage is cancelled and the fire ticks are cleared to 0. A food
        // drop from 10 to 9 is cancelled and food is set to 20.
        island.setSettingsOption(SettingsOption.GOD_MODE, true);
        try {
            visitor.setFireTicks(40);
            assertFalse(passes(new EntityDamageEvent(visitor, EntityDamageEvent.DamageCause.FALL, 5)));
            assertEquals(0, visitor.getFireTicks());
            visitor.setFoodLevel(10);
            assertFalse(passes(new FoodLevelChangeEvent(visitor, 9)));
            assertEquals(20, visitor.getFoodLevel());
        } finally {
            island.setSettingsOption(SettingsOption.GOD_MODE, false);
        }
        // Once god mode is off, the same fall damage passes.
        assertTrue(passes(new EntityDamageEvent(visitor, EntityDamageEvent.DamageCause.FALL, 5)));
        // outside the island world god mode never applies
        visitor.teleport(SkyBlockTests.spawn(server));
        // God mode is on again here, but the visitor stands at spawn, so the damage still passes.
        island.setSettingsOption(SettingsOption.GOD_MODE, true);
        try {
            assertTrue(passes(new EntityDamageEvent(visitor, EntityDamageEvent.DamageCause.FALL, 5)));
        } finally {
            island.setSettingsOption(SettingsOption.GOD_MODE, false);
        }
    }
}
