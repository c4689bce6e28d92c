/*
 * Drives the plugin's listeners on a started test server. Chat features are exercised through
 * player chat. World and item rules are tested by building events, firing them with callEvent, and
 * reading the cancel flag, damage, item result or drop list afterwards. Each test starts from an
 * empty plugins folder, so default config values apply, and from an empty staff-chat set. Several
 * tests switch a feature off by setting its config key at runtime, which shows that the listeners
 * read the config on every event.
 */
package me.brinetix.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.brinetix.core.commands.StaffChat;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * GG wave chat, staff chat, announcements, item cooldowns, world rules, chat cooldown.
 */
class ListenersTest {
    private Server server;

    @BeforeEach
    void start() throws Exception {
        PlaytimeTest.clean();
        StaffChat.staffchat.clear();
        server = Server.start(new File("."), "TropicalCore");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    /**
     * Returns the same event after dispatch, so the caller can read what the listeners changed on
     * it.
     */
    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** Whether some line the player was sent matches the pattern (the time left may have ticked a second down). */
    private static boolean got(Player p, String regex) {
        // The received text is split into lines, and matches needs a whole line to fit the
        // pattern.
        return p.getReceived().lines().anyMatch(l -> l.matches(regex));
    }

    @Test
    void ggIsReplacedOnlyDuringAWave() {
        Player steve = server.join("Steve");
        // Op grants every permission, including the one /ggwave start needs.
        steve.setOp(true);
        steve.chat("gg");
        assertTrue(steve.getReceived().contains("<Steve> gg"));
        steve.chat("/ggwave start");
        steve.chat("GG");
        // During a wave the message is replaced by one of two texts, so either one is accepted,
        // and the typed text itself must not appear.
        assertTrue(steve.getReceived().contains("<Steve> GG!") || steve.getReceived().contains("<Steve> Good game!"), steve.getReceived());
        assertFalse(steve.getReceived().contains("<Steve> GG\n"));
    }

    @Test
    void staffChatGoesOnlyToStaff() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        steve.setPermission("staffchat.use", true);
        alex.setPermission("staffchat.use", true);
        steve.chat("/staffchat");
        // With staff chat toggled on, plain chat goes only to holders of staffchat.use, the sender
        // included, with the [Staff] prefix.
        steve.chat("secret");
        assertTrue(alex.getReceived().contains("[Staff] Steve secret"), alex.getReceived());
        assertTrue(steve.getReceived().contains("[Staff] Steve secret"));
        assertFalse(bob.getReceived().contains("secret"), bob.getReceived());
    }

    @Test
    void announcementsGoOutInTurnWithHoverAndClick() {
        Player steve = server.join("Steve");
        // The first announcement comes after 1200 ticks, one minute at twenty ticks per second:
        // none at tick 1199, one at tick 1200.
        server.tick(1199);
        assertTrue(steve.getComponents().isEmpty());
        server.tick(1);
        // Announcements arrive as chat components; stripColor drops the colour codes before the
        // text is compared.
        BaseComponent first = steve.getComponents().get(0);
        assertEquals("Visit our store!", ChatColor.stripColor(first.toPlainText()));
        assertEquals("Click to open the store", ChatColor.stripColor(first.getHoverEvent().getValue()[0].toPlainText()));
        assertEquals(ClickEvent.Action.OPEN_URL, first.getClickEvent().getAction());
        assertEquals("https://store.example.com", first.getClickEvent().getValue());
        assertEquals(Arrays.asList(Sound.ENTITY_EXPERIENCE_ORB_PICKUP), steve.getSounds());
        // Every further 1200 ticks sends the next entry. The second entry has no hover or click,
        // so those are set per entry.
        server.tick(1200);
        BaseComponent second = steve.getComponents().get(1);
        assertEquals("Read the rules.", ChatColor.stripColor(second.toPlainText()));
        assertNull(second.getHoverEvent());
        assertNull(second.getClickEvent());
        server.tick(1200);
        // After the last entry the rotation starts again from the first.
        assertEquals("Visit our store!", ChatColor.stripColor(steve.getComponents().get(2).toPlainText()));
    }

    @Test
    void itemCooldownsRefuseUseWithMessage() {
        Player steve = server.join("Steve");
        // Data value 1 marks the enchanted golden apple, whose cooldown is 30 seconds; the plain
        // apple's is 10.
        ItemStack gapple = new ItemStack(Material.GOLDEN_APPLE, 1, (short) 1);
        assertFalse(call(new PlayerItemConsumeEvent(steve, gapple)).isCancelled());
        assertTrue(steve.getReceived().contains("You ate a golden apple."));
        // A second bite straight away is cancelled and reports the time left; 29 is allowed in
        // case a second passed in between.
        assertTrue(call(new PlayerItemConsumeEvent(steve, gapple)).isCancelled());
        assertTrue(got(steve, "You are on cooldown for (29|30)s\\."), steve.getReceived());
        // The plain apple keeps its own cooldown, untouched by the enchanted one's.
        ItemStack crapple = new ItemStack(Material.GOLDEN_APPLE);
        assertFalse(call(new PlayerItemConsumeEvent(steve, crapple)).isCancelled());
        assertTrue(call(new PlayerItemConsumeEvent(steve, crapple)).isCancelled());
        assertTrue(got(steve, "You are on cooldown for (9|10)s\\."), steve.getReceived());
        ItemStack pearl = new ItemStack(Material.ENDER_PEARL);
        // Pearls are refused by denying useItemInHand rather than by cancelling; DEFAULT means the
        // throw went ahead.
        assertEquals(Event.Result.DEFAULT, call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, pearl, null, null)).useItemInHand());
        assertTrue(steve.getReceived().contains("You threw an ender pearl."));
        assertEquals(Event.Result.DENY, call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, pearl, null, null)).useItemInHand());
        assertTrue(got(steve, "You are on cooldown for (14|15)s\\."), steve.getReceived());
    }

    @Test
    void worldRules() {
        Zombie zombie = new Zombie(server.getWorlds().get(0).getSpawnLocation());
        zombie.setBaby(true);
        call(new EntitySpawnEvent(zombie));
        // A baby zombie is turned into an adult when it spawns.
        assertFalse(zombie.isBaby());

        Blaze blaze = new Blaze(server.getWorlds().get(0).getSpawnLocation());
        // Blazes are spared drowning damage, while fire damage still goes through.
        assertTrue(call(new EntityDamageEvent(blaze, DamageCause.DROWNING, 1)).isCancelled());
        assertFalse(call(new EntityDamageEvent(blaze, DamageCause.FIRE, 1)).isCancelled());

        Block ice = server.getWorlds().get(0).getBlockAt(0, 60, 0);
        ice.setType(Material.ICE);
        // Ice is kept from melting, while snow may still fade.
        assertTrue(call(new BlockFadeEvent(ice)).isCancelled());
        ice.setType(Material.SNOW_BLOCK);
        assertFalse(call(new BlockFadeEvent(ice)).isCancelled());

        assertTrue(call(new WeatherChangeEvent(server.getWorlds().get(0), true)).isCancelled());

        LivingEntity golem = new LivingEntity(EntityType.IRON_GOLEM, server.getWorlds().get(0).getSpawnLocation());
        // Lava damage to an iron golem is cut to 1, but fall damage stays at 15, so only the
        // listed cause is changed.
        assertEquals(1.0, call(new EntityDamageEvent(golem, DamageCause.LAVA, 15)).getDamage());
        assertEquals(15.0, call(new EntityDamageEvent(golem, DamageCause.FALL, 15)).getDamage());
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack(Material.IRON_INGOT), new ItemStack(Material.RED_ROSE)));
        // The listener edits the drop list in place: the rose is removed and the ingot is kept.
        call(new EntityDeathEvent(golem, drops));
        assertEquals(1, drops.size());
        assertEquals(Material.IRON_INGOT, drops.get(0).getType());

        Player steve = server.join("Steve");
        // Crafting a hopper or a beacon is cancelled with a message for each, while a chest is
        // allowed.
        assertTrue(call(new CraftItemEvent(() -> new ItemStack(Material.HOPPER), steve.getOpenInventory(), SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled());
        assertTrue(call(new CraftItemEvent(() -> new ItemStack(Material.BEACON), steve.getOpenInventory(), SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled());
        assertFalse(call(new CraftItemEvent(() -> new ItemStack(Material.CHEST), steve.getOpenInventory(), SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled());
        assertTrue(steve.getReceived().contains("You may not craft hoppers.\nYou may not craft beacons.\n"), steve.getReceived());
    }

    @Test
    void mobsTheWorldSpawnsMeetTheWorldRules() {
        // Spawning through the world fires the real spawn event for an entity the world made.
        // Bukkit logs an exception thrown by a listener instead of passing it to the caller, so a
        // handler on the plugin's logger collects anything logged during the spawn.
        Location at = server.getWorlds().get(0).getSpawnLocation();
        List<LogRecord> errors = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { errors.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Core.getInstance().getLogger().addHandler(handler);
        at.getWorld().spawnEntity(at, EntityType.ZOMBIE);
        Core.getInstance().getLogger().removeHandler(handler);
        // The supplier builds the failure text from the first logged exception, and only when the
        // check fails.
        assertTrue(errors.isEmpty(), () -> String.valueOf(errors.get(0).getThrown()));

        Entity blaze = at.getWorld().spawnEntity(at, EntityType.BLAZE);
        assertTrue(call(new EntityDamageEvent(blaze, DamageCause.DROWNING, 1)).isCancelled());
    }

    @Test
    void worldRulesOffWhenTheirFlagIsOff() {
        // Turning these three flags off disables the baby-mob, weather and iron-golem damage
        // rules, as the checks below show.
        for (String flag : new String[] {"Anti-Baby-Mobs", "Anti-Weather", "IGSettings.enabled"}) Core.getInstance().getConfig().set(flag, false);
        Zombie zombie = new Zombie(server.getWorlds().get(0).getSpawnLocation());
        zombie.setBaby(true);
        call(new EntitySpawnEvent(zombie));
        assertTrue(zombie.isBaby());
        assertFalse(call(new WeatherChangeEvent(server.getWorlds().get(0), true)).isCancelled());
        LivingEntity golem = new LivingEntity(EntityType.IRON_GOLEM, server.getWorlds().get(0).getSpawnLocation());
        assertEquals(15.0, call(new EntityDamageEvent(golem, DamageCause.LAVA, 15)).getDamage());
    }

    @Test
    void chatCooldownKeepsFiveSecondsBetweenMessages() {
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        steve.chat("first");
        steve.chat("second");
        assertTrue(alex.getReceived().contains("<Steve> first"));
        assertFalse(alex.getReceived().contains("<Steve> second"));
        // A second message straight away is held back, and the sender is told the wait, 5 or 4
        // seconds depending on timing.
        assertTrue(got(steve, "Wait [45] seconds before chatting again\\."), steve.getReceived());
        // Op and the core.chatbypass permission both skip the cooldown, so their back-to-back
        // messages both arrive.
        alex.setOp(true);
        alex.chat("one");
        alex.chat("two");
        assertTrue(steve.getReceived().contains("<Alex> one\n<Alex> two"), steve.getReceived());
        Player bob = server.join("Bob");
        bob.setPermission("core.chatbypass", true);
        bob.chat("three");
        bob.chat("four");
        assertTrue(steve.getReceived().contains("<Bob> three\n<Bob> four"), steve.getReceived());
        // With Cooldown.enabled off, a message sent right after a held-back one goes through.
        Core.getInstance().getConfig().set("Cooldown.enabled", false);
        steve.chat("third");
        assertTrue(alex.getReceived().contains("<Steve> third"));
    }

    @Test
    void noCraftMessageNotSentWhenAllowed() {
        // With the hopper rule off, crafting a hopper is allowed and no refusal is sent.
        Core.getInstance().getConfig().set("Anti-Hopper-Craft.enabled", false);
        Player steve = server.join("Steve");
        assertFalse(call(new CraftItemEvent(() -> new ItemStack(Material.HOPPER), steve.getOpenInventory(), SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled());
        assertNotNull(steve.getReceived());
        assertFalse(steve.getReceived().contains("You may not craft hoppers."));
    }
}
