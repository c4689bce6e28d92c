/*
 * Checks redeeming booster items by right-click. BoosterItemEngine builds an item carrying amount,
 * percentage, seconds, type and target, and a simulated right-click in air sends it through the
 * interact handling, which activates, extends or refuses the booster and fires BoosterUseEvent. A
 * listener registered once records every use event in a shared list, which is emptied along with
 * the message lists before each test. Steve owns an island and Alex has none, which the island
 * test relies on; booster stores persist across tests, so each test works with its own booster
 * type.
 */
package net.tellabex.goliathboosters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathboosters.engine.BoosterItemEngine;
import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.IslandBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterUseEvent;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathskyblock.entity.APlayer;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Right-clicking a booster item redeems it for its target (global, personal, island), with BoosterUseEvent;
 * refused when the booster is already active, and an island booster without an island.
 */
class BoosterItemTest {
    private static Server server;
    private static Player steve;
    private static Player alex;
    /**
     * Filled by the listener registered in start and cleared before each test, so its size counts
     * the uses of a single test.
     */
    private static final List<BoosterUseEvent> uses = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = BoosterTests.start();
        steve = BoosterTests.islander(server, "Steve");
        alex = server.join("Alex");
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onUse(BoosterUseEvent event) { uses.add(event); }
        }, GoliathBoosters.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void clear() {
        steve.getMessages().clear();
        alex.getMessages().clear();
        uses.clear();
    }

    /**
     * Puts the item in the player's hand first, because redemption acts on the held stack, then
     * fires a RIGHT_CLICK_AIR interaction with no block or face and returns the event so its
     * cancellation can be checked.
     */
    private static PlayerInteractEvent rightClick(Player player, ItemStack item) {
        player.setItemInHand(item);
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, null, null);
        server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Fixes the argument order in one place: stack size, percentage, duration in seconds, type and
     * target.
     */
    private static ItemStack item(int amount, int percent, int seconds, BoosterType type, BoosterTarget target) {
        return BoosterItemEngine.get().getBoosterItem(amount, percent, seconds, type, target);
    }

    @Test
    void aGlobalBoosterIsBroadcastAndRefusedWhileTheSameIsActive() {
        // A stack of two: redeeming uses one and leaves one in hand, and the interaction is
        // cancelled.
        PlayerInteractEvent event = rightClick(alex, item(2, 40, 120, BoosterType.TOKEN, BoosterTarget.GLOBAL));
        assertTrue(event.isCancelled());
        assertEquals(1, uses.size());
        assertEquals(BoosterTarget.GLOBAL, uses.get(0).getBoosterTarget());
        assertEquals(120, uses.get(0).getDurationSec());
        // The broadcast reaches other players; 120 seconds reads as 2 minutes.
        assertTrue(steve.getReceived().contains("Alex has just activated a 40% Global Token Booster for 2 minutes!"), steve.getReceived());
        assertEquals(1, alex.getItemInHand().getAmount());
        assertEquals(40, GlobalBoosters.get().getTotalBooster(BoosterType.TOKEN));

        alex.getMessages().clear();
        // The remaining item is the same global TOKEN booster, so it is refused while the first is
        // active and is not consumed.
        rightClick(alex, alex.getItemInHand());
        assertTrue(alex.getReceived().contains("There is already an active global booster of this type"), alex.getReceived());
        assertEquals(1, alex.getItemInHand().getAmount(), "a refused booster is kept");
        assertEquals(40, GlobalBoosters.get().getTotalBooster(BoosterType.TOKEN));
    }

    @Test
    void aPersonalBoosterIsAddedThenExtendedAndRefusedAtAnotherPercentage() {
        // A single 600-second item reads as 10 minutes and is used up, leaving an empty hand in
        // any of the three forms accepted below.
        rightClick(alex, item(1, 20, 600, BoosterType.MONEY, BoosterTarget.PERSONAL));
        assertTrue(alex.getReceived().contains("You have just activated a 20% Personal Money Boost for 10 minutes."), alex.getReceived());
        // The probe shares type, target and percentage with the redeemed booster; it is found even
        // though its expiry of 0 differs from the active one's.
        BoosterWrapper active = PlayerBoosters.get(alex).getBoosterOfSame(new BoosterWrapper("Booster Item", BoosterType.MONEY, BoosterTarget.PERSONAL, 20, 0));
        assertNotNull(active);
        // Saved so the extension can be measured against it.
        long expiry = active.getExpiry();
        assertTrue(alex.getItemInHand() == null || alex.getItemInHand().getAmount() == 0 || alex.getItemInHand().getType() == org.bukkit.Material.AIR);

        alex.getMessages().clear();
        rightClick(alex, item(1, 20, 600, BoosterType.MONEY, BoosterTarget.PERSONAL));
        assertTrue(alex.getReceived().contains("You have just added another 10 minutes to your active Personal Money Booster."), alex.getReceived());
        // The same percentage extends the existing booster by 600 × 1000 = 600,000 ms instead of
        // adding a second one.
        assertEquals(expiry + 600_000, active.getExpiry());
        assertEquals(1, PlayerBoosters.get(alex).getActivePersonalBoosters().size());

        alex.getMessages().clear();
        // A different percentage of the same type, 50 against the active 20, is refused; the item
        // stays and the total remains 20.
        rightClick(alex, item(1, 50, 600, BoosterType.MONEY, BoosterTarget.PERSONAL));
        assertTrue(alex.getReceived().contains("There is already an active"), alex.getReceived());
        assertEquals(1, alex.getItemInHand().getAmount());
        assertEquals(20, PlayerBoosters.get(alex).getTotalBooster(BoosterType.MONEY));
    }

    @Test
    void anIslandBoosterNeedsAnIslandAndTellsTheMembers() {
        // Alex has no island, so the island item is refused and kept.
        rightClick(alex, item(1, 30, 300, BoosterType.EXP, BoosterTarget.ISLAND));
        assertTrue(alex.getReceived().contains("You must be apart of an island in order to use an Island Booster."), alex.getReceived());
        assertEquals(1, alex.getItemInHand().getAmount());

        alex.getMessages().clear();
        assertTrue(APlayer.get(steve).getIsland().isNormal(), steve.getReceived());
        // Two items: the first activates a 30% island booster and the message reaches Steve as an
        // island member.
        rightClick(steve, item(2, 30, 300, BoosterType.EXP, BoosterTarget.ISLAND));
        assertTrue(steve.getReceived().contains("Steve has just activated a 30% Exp Island Booster for 5 minutes."), steve.getReceived());
        IslandBoosters islandBoosters = IslandBoosters.get(APlayer.get(steve).getIsland(), false);
        assertNotNull(islandBoosters);
        assertEquals(30, islandBoosters.getTotalBooster(BoosterType.EXP));

        steve.getMessages().clear();
        // The second item only extends the time, so the total stays 30 instead of rising to 60.
        rightClick(steve, steve.getItemInHand());
        assertTrue(steve.getReceived().contains("Steve has just added another 5 minutes to your active Island Exp Booster."), steve.getReceived());
        assertEquals(30, islandBoosters.getTotalBooster(BoosterType.EXP));
        assertFalse(alex.getReceived().contains("Island"), "only the island's members are told");
    }

    @Test
    void anItemWithoutTheBoosterKeysIsLeftAlone() {
        // A plain diamond has no booster data: nothing is consumed, no use event fires and the
        // engine returns null for it.
        rightClick(alex, new ItemStack(org.bukkit.Material.DIAMOND));
        assertEquals(1, alex.getItemInHand().getAmount());
        assertTrue(uses.isEmpty());
        assertNull(BoosterItemEngine.get().getBoosterWrapper(new ItemStack(org.bukkit.Material.DIAMOND)));
    }
}
