package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.entity.wrapper.PerkLevelUpgradeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.PerkUpgradeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.UpgradeFeeWrapper;
import net.tellabex.goliathskyblock.upgrade.UpgradeCurrency;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The upgrade menu: each UpgradeType bought with its fees (money, experience, points, tokens from the island bank) and
 * applied through its handler; refusals for the short, the unpermitted, the maxed and the disabled.
 */
class SkyBlockUpgradesTest {
    private static Server server;

    // the menu's slots: one an upgrade type, in their order
    private static final int CHEST = 0, SIZE = 1, TEAM = 2, ORE = 3, BOOST = 4;

    @BeforeAll
    static void start() { server = SkyBlockTests.start(); }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static String name(ItemStack item) {
        return item == null || !item.hasItemMeta() ? "" : ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    private static ItemStack slot(Player player, int slot) {
        return player.getOpenInventory().getTopInventory().getItem(slot);
    }

    @Test
    void eachUpgradeIsBoughtFromTheBankAndApplied() {
        Player owner = SkyBlockTests.joinWithAll(server, "Upgrader");
        Island island = SkyBlockCreateTest.create(server, owner, "Upgradeisle");
        island.addBankMoneyValue(100_000_000L);
        island.addBankExpValue(1_000_000L);
        int range = island.getProtectionRange();
        Location edge = island.getCenter().clone().add(range / 2 + 10, 0, 0);
        assertFalse(island.inProtectedSpace(edge));

        owner.chat("/is upgrade");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("ISLAND UPGRADES"));
        assertEquals("Island Chest", name(slot(owner, CHEST)));
        assertEquals("Island Size", name(slot(owner, SIZE)));
        assertEquals("Team Size", name(slot(owner, TEAM)));

        // the island chest: a chest of 18
        owner.getMessages().clear();
        server.click(owner, CHEST);
        assertEquals(1, island.getUpgradeLevel(UpgradeType.ISLAND_CHEST));
        assertEquals(95_000_000L, island.getBankMoneyValue());
        assertEquals(18, IslandChest.get(island).getInventory().getSize());
        assertTrue(owner.getReceived().contains("Upgrader has just purchased Level 1 Island Chest Upgrade"), owner.getReceived());
        assertTrue(SkyBlockTests.logs(island).contains("Upgrader has just upgraded Island Chest to 1"), SkyBlockTests.logs(island).toString());
        String lore = ChatColor.stripColor(String.join("|", slot(owner, CHEST).getItemMeta().getLore()));
        assertTrue(lore.contains("Slots: 18 » 36"), "redrawn at the new tier: " + lore);

        // the island size: the protected space grows to 150
        server.click(owner, SIZE);
        assertEquals(150, island.getProtectionRange());
        assertTrue(island.inProtectedSpace(edge));
        assertEquals(87_500_000L, island.getBankMoneyValue());

        // the team size: money and experience
        server.click(owner, TEAM);
        assertEquals(13, island.getMaxMemberSize());
        assertEquals(82_500_000L, island.getBankMoneyValue());
        assertEquals(950_000L, island.getBankExpValue());

        // the ore generator and the exp boost: their tiers, which their engines read
        server.click(owner, ORE);
        assertEquals(1, island.getUpgradeLevel(UpgradeType.ORE_GENERATOR));
        assertEquals(82_000_000L, island.getBankMoneyValue());
        server.click(owner, BOOST);
        assertEquals(1, island.getUpgradeLevel(UpgradeType.EXP_BOOST));
        assertEquals(1.25D, UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, 1).doubleValue());
        assertEquals(62_000_000L, island.getBankMoneyValue());

        // the chest up to its top tier; then it is at max and a click does nothing
        server.click(owner, CHEST);
        server.click(owner, CHEST);
        assertEquals(3, island.getUpgradeLevel(UpgradeType.ISLAND_CHEST));
        assertEquals(54, IslandChest.get(island).getInventory().getSize());
        long money = island.getBankMoneyValue();
        assertEquals(27_000_000L, money);
        server.click(owner, CHEST);
        assertEquals(3, island.getUpgradeLevel(UpgradeType.ISLAND_CHEST));
        assertEquals(money, island.getBankMoneyValue());
        owner.closeInventory();

        // a level bought elsewhere while the menu was open: at max it says so
        owner.chat("/is upgrade");
        UpgradeEngine.get().onUpgrade(island, 3, UpgradeType.ISLAND_SIZE);
        owner.getMessages().clear();
        server.click(owner, SIZE);
        assertTrue(owner.getReceived().contains("already at max level"), owner.getReceived());
        assertEquals(250, island.getProtectionRange());
        owner.closeInventory();
    }

    @Test
    void shortFundsNoPermissionAndDisabledUpgradesAreRefused() {
        Player owner = SkyBlockTests.joinWithAll(server, "Poorer");
        Island island = SkyBlockCreateTest.create(server, owner, "Poorisle");
        Player member = SkyBlockTests.joinWithAll(server, "Poormember");
        owner.chat("/is invite Poormember");
        member.chat("/is join Poorisle");

        owner.chat("/is upgrade");
        owner.getMessages().clear();
        server.click(owner, TEAM);
        String said = owner.getReceived();
        assertTrue(said.contains("missing $5,000,000 and 50,000 EXP."), said);
        assertEquals(0, island.getUpgradeLevel(UpgradeType.TEAM_SIZE));
        owner.closeInventory();

        // a member may look but not buy
        island.addBankMoneyValue(10_000_000L);
        member.chat("/is upgrade");
        member.getMessages().clear();
        server.click(member, CHEST);
        assertTrue(member.getReceived().contains("does not allow you"), member.getReceived());
        assertEquals(0, island.getUpgradeLevel(UpgradeType.ISLAND_CHEST));
        assertEquals(10_000_000L, island.getBankMoneyValue());
        member.closeInventory();

        // a disabled upgrade is not shown
        UpgradeConf.get().disabledUpgrades.add(UpgradeType.ISLAND_CHEST);
        try {
            owner.chat("/is upgrade");
            assertEquals("Island Size", name(slot(owner, 0)));
            assertNull(slot(owner, 4));
            owner.closeInventory();
        } finally {
            UpgradeConf.get().disabledUpgrades.remove(UpgradeType.ISLAND_CHEST);
        }
    }

    @Test
    void pointsAndTokensAreFeesToo() {
        Player owner = SkyBlockTests.joinWithAll(server, "Pointer");
        Island island = SkyBlockCreateTest.create(server, owner, "Pointisle");
        PerkUpgradeWrapper before = UpgradeConf.get().perkUpgrades.get(UpgradeType.EXP_BOOST);
        UpgradeConf.get().perkUpgrades.put(UpgradeType.EXP_BOOST, new PerkUpgradeWrapper("&e&lExp Boost", new ItemStackWrapper(Material.EXP_BOTTLE), MUtil.map(
                0, new PerkLevelUpgradeWrapper(MUtil.list("&7No boost"), MUtil.list(), 1.0D),
                1, new PerkLevelUpgradeWrapper(MUtil.list("&7Boosted"), MUtil.list(new UpgradeFeeWrapper(UpgradeCurrency.POINTS, 100), new UpgradeFeeWrapper(UpgradeCurrency.TOKENS, 5, "gems")), 1.5D))));
        try {
            island.setPoints(40);
            owner.chat("/is upgrade");
            owner.getMessages().clear();
            server.click(owner, BOOST);
            assertTrue(owner.getReceived().contains("missing 60 Island Points."), owner.getReceived());

            // enough points, but no gems
            island.setPoints(100);
            server.click(owner, BOOST);
            assertEquals(0, island.getUpgradeLevel(UpgradeType.EXP_BOOST));

            island.addBankTokenValue("gems", 7);
            server.click(owner, BOOST);
            assertEquals(1, island.getUpgradeLevel(UpgradeType.EXP_BOOST));
            assertEquals(0, island.getPoints());
            assertEquals(2, island.getBankTokenValue("gems"));
            assertEquals(1.5D, UpgradeEngine.get().getThresholdAtTier(UpgradeType.EXP_BOOST, 1).doubleValue());
            owner.closeInventory();
        } finally {
            UpgradeConf.get().perkUpgrades.put(UpgradeType.EXP_BOOST, before);
        }

        // an upgrade type without a handler is still stored; one without a wrapper has no threshold
        UpgradeEngine.get().onUpgrade(island, 2, UpgradeType.TEAM_SIZE);
        assertEquals(15, island.getMaxMemberSize());
        assertEquals(0, UpgradeEngine.get().getThresholdAtTier(null, 1).intValue());
        assertEquals(APlayer.get(owner).getIsland(), island);
    }
}
