/*
 * Exercises the pets plugin through its command, pet items, GUI, combat and mining events and its
 * stored config. start wipes mstore and plugins so that player data and config begin empty. enable
 * then starts the server, marks the plugin enabled, runs onEnableInner and joins an op Admin and a
 * plain Steve. petsLevelUp and disabledPetTypesDoNothing shut down and call enable again mid-test
 * to check what survives a restart. selectPet, rightClick and hit build Bukkit events and pass
 * them to the plugin manager; the tests then check what the listeners changed on the event, the
 * player or the PPlayer record.
 */
package net.tellabex.goliathpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.util.NbtUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.tellabex.goliathpets.engine.PetItemEngine;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The command, pet items, the pet GUI, the Medic, Arcane and Mining pets, levelling and
 * disabled pet types. The licence check refuses, so each test runs what follows it.
 */
class GoliathPetsTest {
    private Server server;
    private Player admin;
    private Player steve;

    @BeforeEach
    void start() {
        delete(new File("mstore"));
        delete(new File("plugins"));
        enable();
    }

    /**
     * Used by start and by tests that restart. It reassigns server, admin and steve, so Player
     * references taken before it belong to the previous server.
     */
    private void enable() {
        server = Server.start(new File("."), "GoliathPets");
        GoliathPets plugin = GoliathPets.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        admin = server.join("Admin");
        admin.setOp(true);
        steve = server.join("Steve");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    /**
     * Deepest paths come first, so each directory is empty when it is deleted. An IOException from
     * the walk is rethrown unchecked, so callers need no throws clause.
     */
    static void delete(File file) {
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Steve redeems a pet item of that type and level and selects the pet. */
    private ActivePetWrapper selectPet(PetType type, int level, int exp) {
        // Redeeming appends a new wrapper to the end of the list. The last entry is therefore the
        // pet just added, even when Steve already has pets.
        steve.setItemInHand(PetItemEngine.get().getPetItemStack(type, level, exp));
        rightClick(steve);
        PPlayer pPlayer = PPlayer.get(steve);
        ActivePetWrapper pet = pPlayer.getActivePetWrappers().get(pPlayer.getActivePetWrappers().size() - 1);
        pPlayer.setActivePetId(pet);
        // Returned from getActivePetWrapper, so the test holds what PPlayer now reports as active.
        return pPlayer.getActivePetWrapper();
    }

    private PlayerInteractEvent rightClick(Player player) {
        // A right click in the air, with no block and no face, carrying whatever is in hand.
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private EntityDamageByEntityEvent hit(org.bukkit.entity.Entity from, Player to) {
        // A melee hit with a fixed 3 damage. The medic and arcane tests change only the damager, a
        // player or a mob, and the listeners react differently to each.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(from, to, DamageCause.ENTITY_ATTACK, 3);
        server.getPluginManager().callEvent(event);
        return event;
    }

    // -------------------------------------------- //
    // COMMANDS
    // -------------------------------------------- //

    @Test
    void petOpensTheGuiAndTheConsoleGetsHelp() {
        steve.chat("/pets");
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertEquals(54, top.getSize());
        assertEquals(Material.SKULL_ITEM, top.getItem(4).getType(), "the help head");
        // Colour codes are stripped with the regex so the name is compared as plain text.
        assertEquals("Current Page", top.getItem(49).getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));

        server.dispatchCommand(server.getConsoleSender(), "pet");
        String console = server.getConsoleSender().getMessages().toString();
        // The console cannot open a GUI, so bare /pet gives it the help listing instead.
        assertTrue(console.contains("Help for command \"pet\"") && console.contains("/pet give"), console);
    }

    @Test
    void giveMakesTaggedItemsEachWithItsOwnId() {
        // After the type come level 3, exp 40 and an amount of 2; the two items land in slots 0
        // and 1.
        server.dispatchCommand(server.getConsoleSender(), "pet give Steve medic_pet 3 40 2");
        ItemStack first = steve.getInventory().getItem(0);
        ItemStack second = steve.getInventory().getItem(1);
        assertEquals(Material.SKULL_ITEM, first.getType());
        assertEquals("Medic Pet", first.getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
        // The lore shows the exp over the amount needed at level 3, which is 300.
        assertTrue(first.getItemMeta().getLore().contains("\u00a7eEXP: \u00a7f40/300"), first.getItemMeta().getLore().toString());
        assertEquals("MEDIC_PET", NbtUtil.getKeyStringValue(first, "PetType"));
        assertEquals(3, NbtUtil.getKeyIntValue(first, "PetLevel"));
        assertEquals(40, NbtUtil.getKeyIntValue(first, "PetExp"));
        // Given together, the two items still each got their own PetUUID.
        assertFalse(NbtUtil.getKeyStringValue(first, "PetUUID").equals(NbtUtil.getKeyStringValue(second, "PetUUID")));

        // Tab completion of the third argument lists every pet type in upper case, in this fixed
        // order.
        assertEquals(List.of("MONEY_PET", "TOKEN_PET", "MEDIC_PET", "MINING_PET", "GRINDER_PET", "ARCANE_PET", "LUCKY_PET"),
                server.getCommandMap().getCommand("pet").tabComplete(admin, "pet", new String[] {"give", "Steve", ""}));
        // Without a level and exp the item defaults to level 1 and 0 exp. The type is also
        // accepted in upper case, as well as the lower case used above.
        admin.chat("/pet give Steve LUCKY_PET");
        ItemStack lucky = steve.getInventory().getItem(2);
        assertEquals(1, NbtUtil.getKeyIntValue(lucky, "PetLevel"));
        assertEquals(0, NbtUtil.getKeyIntValue(lucky, "PetExp"));
    }

    @Test
    void giveRefusesUnknownPetsAndPlayersWithoutPermission() {
        // An unknown type is refused and nothing is given.
        admin.chat("/pet give Steve dragon_pet");
        assertTrue(admin.getReceived().contains("The pet type you have entered is invalid."), admin.getReceived());
        assertNull(steve.getInventory().getItem(0));

        steve.chat("/pet give Steve medic_pet");
        assertNull(steve.getInventory().getItem(0), "no permission");
        assertTrue(steve.getReceived().contains("You don't have permission"), steve.getReceived());

        // goliathpets.admin alone is enough to give, without op.
        steve.setPermission("goliathpets.admin", true);
        steve.chat("/pet give Steve medic_pet");
        assertNotNull(steve.getInventory().getItem(0));
    }

    @Test
    void debugTogglesAndFocuses() {
        Player alex = server.join("Alex");
        // Bare /pet debug with no target listens to every player's activations.
        admin.chat("/pet debug");
        assertTrue(admin.getReceived().contains("You have enabled pet debug mode and are listening to all pet activations."), admin.getReceived());
        // Level 1000 is used in these tests so that each hit is followed by an activation;
        // medicPetHealsOnPlayerHits shows that level 0 never activates.
        selectPet(PetType.MEDIC_PET, 1000, 0);
        hit(alex, steve);
        assertTrue(admin.getReceived().contains("Steve has activated their Medic Ability."), admin.getReceived());

        // Naming a target narrows listening to that player, so Steve's activation goes unreported.
        admin.chat("/pet debug Alex");
        assertTrue(admin.getReceived().contains("You have just set your Pet Debug Target to Alex."), admin.getReceived());
        admin.getMessages().clear();
        hit(alex, steve);
        assertFalse(admin.getReceived().contains("has activated"), "listening to Alex only");

        // With a target set, bare /pet debug turns debug off instead of switching back to all
        // players.
        admin.chat("/pet debug");
        assertTrue(admin.getReceived().contains("You have just disabled your Pet Debug mode."), admin.getReceived());
        admin.chat("/pet debug Steve");
        assertTrue(admin.getReceived().contains("You have enabled Pet Debug mode and are listening to Steve."), admin.getReceived());
        hit(alex, steve);
        assertTrue(admin.getReceived().contains("Steve has activated their Medic Ability."), admin.getReceived());

        steve.chat("/pet debug");
        assertTrue(steve.getReceived().contains("You don't have permission"), steve.getReceived());
        // The console is refused, since debug needs an in-game player.
        server.dispatchCommand(server.getConsoleSender(), "pet debug");
        assertTrue(server.getConsoleSender().getMessages().toString().contains("only be used by ingame players"),
                server.getConsoleSender().getMessages().toString());
    }

    // -------------------------------------------- //
    // PET ITEMS
    // -------------------------------------------- //

    @Test
    void rightClickingAPetItemAddsThePet() {
        // Two items at level 7 with exp 12. Redeeming takes one of them, and the pet keeps the
        // item's level and exp.
        ItemStack item = PetItemEngine.get().getPetItemStack(PetType.ARCANE_PET, 7, 12);
        item.setAmount(2);
        steve.setItemInHand(item);
        PlayerInteractEvent event = rightClick(steve);
        assertTrue(event.isCancelled(), "a click in the air comes cancelled, as in Bukkit; the pet is added still");
        assertEquals(1, steve.getItemInHand().getAmount(), "one item used");
        List<ActivePetWrapper> pets = PPlayer.get(steve).getActivePetWrappers();
        assertEquals(1, pets.size());
        assertEquals(PetType.ARCANE_PET, pets.get(0).getPetType());
        assertEquals(7, pets.get(0).getLevel());
        assertEquals(12, pets.get(0).getExp());
        assertTrue(steve.getReceived().contains("You have just added the Arcane Pet to your collection."), steve.getReceived());

        // A stone carries no pet tags, so the click changes nothing.
        steve.setItemInHand(new ItemStack(Material.STONE));
        rightClick(steve);
        assertEquals(Material.STONE, steve.getItemInHand().getType(), "a plain item is left alone");
        assertEquals(1, PPlayer.get(steve).getActivePetWrappers().size());
    }

    @Test
    void petItemsCannotBePlaced() {
        Block block = server.getWorlds().get(0).getBlockAt(5, 64, 5);
        Block against = server.getWorlds().get(0).getBlockAt(5, 63, 5);
        // Placing a pet item is cancelled. A plain SKULL_ITEM without pet tags still places, so
        // the check rests on the tags and not on the material.
        BlockPlaceEvent pet = new BlockPlaceEvent(block, against, PetItemEngine.get().getPetItemStack(PetType.MONEY_PET, 1, 0), steve, true);
        server.getPluginManager().callEvent(pet);
        assertTrue(pet.isCancelled());
        BlockPlaceEvent head = new BlockPlaceEvent(block, against, new ItemStack(Material.SKULL_ITEM, 1, (short) 3), steve, true);
        server.getPluginManager().callEvent(head);
        assertFalse(head.isCancelled());
    }

    // -------------------------------------------- //
    // GUI
    // -------------------------------------------- //

    @Test
    void guiListsSelectsAndReturnsPets() {
        // The console gives a Miner at level 4 with exp 20, and Steve redeems it from his hand.
        // The Token item is relied on to land in the same emptied slot, so the GUI lists the pets
        // in slots 10 and 11 in the order they were added.
        server.dispatchCommand(server.getConsoleSender(), "pet give Steve mining_pet 4 20");
        rightClick(steve);
        server.dispatchCommand(server.getConsoleSender(), "pet give Steve token_pet");
        rightClick(steve);
        steve.chat("/pet");
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertEquals("Miner Pet", top.getItem(10).getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
        assertEquals("Token Pet", top.getItem(11).getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));

        // A left click selects the pet and redraws its item with the ACTIVE mark. A second left
        // click clears the selection.
        server.click(steve, 10, ClickType.LEFT);
        PPlayer pPlayer = PPlayer.get(steve);
        assertEquals(PetType.MINING_PET, pPlayer.getActivePetWrapper().getPetType());
        assertEquals("Miner Pet * ACTIVE *", steve.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
        server.click(steve, 10, ClickType.LEFT);
        assertNull(pPlayer.getActivePetWrapper(), "a second click deselects");
        // A third click selects the Miner again, so the right click below returns the selected
        // pet.
        server.click(steve, 10, ClickType.LEFT);

        // A right click turns the pet back into an item carrying its level and exp, removes it
        // from the list and clears the selection. The Token pet then moves up to slot 10.
        server.click(steve, 10, ClickType.RIGHT);
        assertEquals(1, pPlayer.getActivePetWrappers().size());
        assertNull(pPlayer.getActivePetWrapper(), "the returned pet was the selected one");
        ItemStack returned = steve.getInventory().getItem(0);
        assertEquals("MINING_PET", NbtUtil.getKeyStringValue(returned, "PetType"));
        assertEquals(4, NbtUtil.getKeyIntValue(returned, "PetLevel"));
        assertEquals(20, NbtUtil.getKeyIntValue(returned, "PetExp"));
        assertEquals("Token Pet", steve.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
    }

    @Test
    void guiPagesTwentyEightPetsAPage() {
        // Levels 1 to 30 mark each pet's position. Page 1 holds 28, so page 2 shows levels 29 and
        // 30 in slots 10 and 11 and leaves slot 12 empty.
        for (int i = 0; i < 30; i++) PPlayer.get(steve).addActivePet(new ActivePetWrapper(java.util.UUID.randomUUID(), PetType.LUCKY_PET, i + 1, 0));
        steve.chat("/pet");
        Inventory top = steve.getOpenInventory().getTopInventory();
        assertTrue(top.getItem(49).getItemMeta().getLore().contains("\u00a77Page 1"), top.getItem(49).getItemMeta().getLore().toString());
        server.click(steve, 50);
        // top is still the same Inventory object after the click, so the GUI is redrawn in place
        // rather than replaced.
        assertEquals(29, NbtUtil.getKeyIntValue(top.getItem(10), "PetLevel"), "the 29th pet opens page 2");
        assertNull(top.getItem(12));
        assertTrue(top.getItem(49).getItemMeta().getLore().contains("\u00a77Page 2"));
        server.click(steve, 48);
        assertEquals(1, NbtUtil.getKeyIntValue(top.getItem(10), "PetLevel"));
    }

    // -------------------------------------------- //
    // PET TYPES
    // -------------------------------------------- //

    @Test
    void medicPetHealsOnPlayerHits() {
        Player alex = server.join("Alex");
        // A hit from a player at level 1000 restores full health and adds 10 exp to the pet.
        selectPet(PetType.MEDIC_PET, 1000, 0);
        steve.setHealth(5);
        hit(alex, steve);
        assertEquals(steve.getMaxHealth(), steve.getHealth());
        assertEquals(10, PPlayer.get(steve).getActivePetWrapper().getExp());

        steve.setHealth(5);
        // A zombie as the damager leaves health at 5.
        hit(new LivingEntity(EntityType.ZOMBIE, steve.getLocation()), steve);
        assertEquals(5, steve.getHealth(), "a mob's hit does not heal");

        // Selecting again adds a second Medic pet at level 0 and makes it active. Health is still
        // 5 from the zombie hit.
        selectPet(PetType.MEDIC_PET, 0, 0);
        hit(alex, steve);
        assertEquals(5, steve.getHealth(), "level 0 never heals");
    }

    @Test
    void arcanePetEvadesPlayerHits() {
        Player alex = server.join("Alex");
        selectPet(PetType.ARCANE_PET, 1000, 0);
        // Arcane cancels the hit outright and earns the same 10 exp.
        assertTrue(hit(alex, steve).isCancelled());
        assertEquals(10, PPlayer.get(steve).getActivePetWrapper().getExp());
        // With the roles reversed the defender is Alex, and only the defender's pet is consulted.
        assertFalse(hit(steve, alex).isCancelled(), "Alex has no pet");
        selectPet(PetType.MEDIC_PET, 1000, 0);
        assertFalse(hit(alex, steve).isCancelled(), "another pet type");
    }

    @Test
    void miningPetRaisesBlockExperience() {
        // At level 250 the drop is multiplied by 1.5: 3 * 1.5 = 4.5, truncated to 4.
        selectPet(PetType.MINING_PET, 250, 0);
        Block block = server.getWorlds().get(0).getBlockAt(1, 64, 1);
        BlockBreakEvent event = new BlockBreakEvent(block, steve);
        event.setExpToDrop(3);
        server.getPluginManager().callEvent(event);
        assertEquals(4, event.getExpToDrop(), "3 * 1.5, truncated");
        assertEquals(10, PPlayer.get(steve).getActivePetWrapper().getExp());

        // A new pet at level 1000 turns a drop of 2 into 7, and its own exp becomes 10.
        selectPet(PetType.MINING_PET, 1000, 0);
        BlockBreakEvent high = new BlockBreakEvent(block, steve);
        high.setExpToDrop(2);
        server.getPluginManager().callEvent(high);
        assertEquals(7, high.getExpToDrop());

        // A break with no exp set drops 0 and earns nothing, so the level 1000 pet stays at the 10
        // it earned from the break above.
        BlockBreakEvent none = new BlockBreakEvent(block, steve);
        server.getPluginManager().callEvent(none);
        assertEquals(0, none.getExpToDrop());
        assertEquals(10, PPlayer.get(steve).getActivePetWrapper().getExp(), "no exp, no pet exp");
    }

    @Test
    void petsLevelUp() {
        // Level 1 with 85 exp. Each break adds 10, giving 95 and then 105, and the second break
        // crosses the level 1 limit. The pet goes to level 2 and any surplus is dropped.
        ActivePetWrapper pet = selectPet(PetType.MINING_PET, 1, 85);
        Block block = server.getWorlds().get(0).getBlockAt(1, 64, 1);
        for (int i = 0; i < 2; i++) {
            BlockBreakEvent event = new BlockBreakEvent(block, steve);
            event.setExpToDrop(5);
            server.getPluginManager().callEvent(event);
        }
        assertEquals(2, pet.getLevel());
        assertEquals(0, pet.getExp(), "the surplus is dropped");
        assertTrue(steve.getReceived().contains("Your Miner Pet has just leveled up to 2!"), steve.getReceived());
        // convertToItemStack writes the new level into the item's tags.
        assertEquals(2, NbtUtil.getKeyIntValue(pet.convertToItemStack(), "PetLevel"));

        // Twenty ticks let the stored data be saved before shutdown. enable then loads it from
        // mstore, which is not wiped because start is not called again.
        server.tick(20);
        server.shutdown();
        enable();
        assertEquals(2, PPlayer.get(steve).getActivePetWrapper().getLevel(), "saved by MassiveCore's polling");
    }

    @Test
    void disabledPetTypesDoNothing() throws IOException {
        // The conf is written while the server is down so that enable reads it when the server
        // starts.
        server.shutdown();
        File conf = new File("mstore/goliathpets_conf/instance.json");
        conf.getParentFile().mkdirs();
        // MEDIC_PET and MINING_PET are disabled; ARCANE_PET is left active.
        Files.write(conf.toPath(), "{\"disabledPetTypes\":[\"MEDIC_PET\",\"MINING_PET\"]}".getBytes(StandardCharsets.UTF_8));
        enable();

        Player alex = server.join("Alex");
        selectPet(PetType.MEDIC_PET, 1000, 0);
        steve.setHealth(5);
        hit(alex, steve);
        // A disabled type neither heals nor earns exp.
        assertEquals(5, steve.getHealth());
        assertEquals(0, PPlayer.get(steve).getActivePetWrapper().getExp());

        selectPet(PetType.MINING_PET, 1000, 0);
        BlockBreakEvent event = new BlockBreakEvent(server.getWorlds().get(0).getBlockAt(1, 64, 1), steve);
        event.setExpToDrop(2);
        server.getPluginManager().callEvent(event);
        // The Mining pet is disabled too, so the drop stays at 2.
        assertEquals(2, event.getExpToDrop());

        selectPet(PetType.ARCANE_PET, 1000, 0);
        assertTrue(hit(alex, steve).isCancelled(), "a type not listed still works");
    }
}
