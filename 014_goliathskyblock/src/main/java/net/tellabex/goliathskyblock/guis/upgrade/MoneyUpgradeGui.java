/*
 * Shows one item per enabled upgrade type and lets players with upgrade rights buy the next level.
 * Each refresh walks every upgrade type, skipping disabled ones and types without a perk wrapper.
 * It places an item whose lore describes the island's current level, in a slot remembered per
 * type. A click checks rights and the level cap, then affordability. It then removes the cost,
 * applies the upgrade through UpgradeEngine, messages the island, writes a log entry and redraws.
 */
package net.tellabex.goliathskyblock.guis.upgrade;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.entity.wrapper.MissingUpgradeCostWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.PerkLevelUpgradeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.PerkUpgradeWrapper;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MoneyUpgradeGui extends RefreshGui {
    /**
     * Keeps each upgrade type in the slot it first took, so items do not shift between refreshes.
     */
    private final Map<UpgradeType, Integer> slotMap = new HashMap<>();
    private final APlayer aPlayer;
    private final Island island;

    public MoneyUpgradeGui(Player player, Island island) {
        super(player, InventoryConf.get().moneyUpgradeGui);
        this.aPlayer = APlayer.get(player);
        this.island = island;
    }

    @Override
    public long getRefreshTicks() {
        return 0L;
    }

    @Override
    public void refresh() {
        for (UpgradeType upgradeType : UpgradeType.values()) {
            if (UpgradeConf.get().disabledUpgrades.contains(upgradeType)) continue;
            PerkUpgradeWrapper perkUpgradeWrapper = UpgradeEngine.get().getPerkUpgradeWrapper(upgradeType);
            int slot = slotMap.containsKey(upgradeType) ? slotMap.get(upgradeType) : inventory.firstEmpty();
            int currentTier = island.getUpgradeLevel(upgradeType);

            // A full inventory stops the loop, so later upgrade types get no item.
            if (slot == -1) return;

            // Types without a wrapper get no item and no slot entry, so the next type reuses the
            // same empty slot.
            if (perkUpgradeWrapper != null) {
                ItemStack itemStack = perkUpgradeWrapper.getDisplayItem().toItemStack();
                int maxLevel = perkUpgradeWrapper.getMaxLevel();
                boolean isMax = currentTier >= maxLevel;
                // The lore describes the level the island already has. If that level has no
                // wrapper, a warning lore is shown instead.
                boolean exists = perkUpgradeWrapper.getLevelUpgradeWrapper(currentTier) != null;

                if (exists) {
                    InventoryUtil.setLore(itemStack, Txt.colorize(perkUpgradeWrapper.getLevelUpgradeWrapper(currentTier).getDescription()));
                } else {
                    InventoryUtil.setLore(itemStack, MUtil.list("&cSomething went wrong and the level", "&cisn't set up!"));
                }

                InventoryUtil.setDisplayName(itemStack, Txt.colorize(perkUpgradeWrapper.getDisplayName()));
                inventory.setItem(slot, itemStack);
                slotMap.put(upgradeType, slot);

                setClickable(slot, event -> {
                    // isMax was computed at render time; at max the click does nothing and sends
                    // no message.
                    if (isMax) return;
                    // Checking if they can edit upgrades
                    if (!island.hasPerm(aPlayer, IslandPerm.SET_UPGRADES, true)) return;

                    // The level is read again at click time, and the cap is checked again with a
                    // message, before the next level's wrapper is looked up.
                    int currentLevel = island.getUpgradeLevel(upgradeType);
                    int nextLevel = currentLevel + 1;

                    if (currentLevel >= perkUpgradeWrapper.getMaxLevel()) {
                        MixinMessage.get().msgOne(player, LangConf.get().msgUpgradeMaxLevel);
                        return;
                    }
                    PerkLevelUpgradeWrapper perkLevelUpgradeWrapper = perkUpgradeWrapper.getLevelUpgradeWrapper(nextLevel);

                    // Checking if they have the cost
                    if (!perkLevelUpgradeWrapper.canAfford(island)) {
                        MissingUpgradeCostWrapper missingUpgradeCostWrapper = perkLevelUpgradeWrapper.getMissingUpgradeCosts(island);
                        List<String> amounts = new ArrayList<>();

                        // Only positive shortfalls are listed. For example, missing points and EXP
                        // with no money missing yields two entries, joined into one phrase for the
                        // message.
                        if (missingUpgradeCostWrapper.getMissingPoints() > 0L) amounts.add(NumberUtil.format(missingUpgradeCostWrapper.getMissingPoints()) + " Island Points");
                        if (missingUpgradeCostWrapper.getMissingMoney() > 0L) amounts.add("$" + NumberUtil.format(missingUpgradeCostWrapper.getMissingMoney()));
                        if (missingUpgradeCostWrapper.getMissingExp() > 0L) amounts.add(NumberUtil.format(missingUpgradeCostWrapper.getMissingExp()) + " EXP");

                        MixinMessage.get().msgOne(player, LangConf.get().msgUpgradeCannotAfford, Txt.implodeCommaAndDot(amounts));
                        return;
                    }

                    // The cost is taken before UpgradeEngine applies the new level, and only after
                    // canAfford passed.
                    perkLevelUpgradeWrapper.removeCost(island); // They can afford it now, so the cost is removed
                    UpgradeEngine.get().onUpgrade(island, nextLevel, upgradeType);
                    island.msg(LangConf.get().msgUpgradePurchased, player.getName(), NumberUtil.format(nextLevel), perkUpgradeWrapper.getDisplayName());

                    IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " has just upgraded " + Txt.getNicedEnum(upgradeType) + " to " + nextLevel));
                    // Redraws all items so the new level's description and the max state show.
                    refresh();
                });
            }
        }
    }
}
