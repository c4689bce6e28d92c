/*
 * Shows one slot per level of a tool and lets the player buy the next level. refresh reads current
 * progress from the item, picks an unlocked, pending or locked icon per level and binds a click
 * handler that checks block counts, then money, before charging, raising the level, rewriting the
 * held item, firing ToolUpgradeEvent and redrawing. Slots are remembered per level so redraws
 * reuse the same positions.
 */
package net.tellabex.goliathtools.gui;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathtools.engine.ToolItemEngine;
import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.entity.wrapper.ActiveToolWrapper;
import net.tellabex.goliathtools.entity.wrapper.LevelWrapper;
import net.tellabex.goliathtools.entity.wrapper.ToolWrapper;
import net.tellabex.goliathtools.event.ToolUpgradeEvent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UpgradeGui extends RefreshGui {

    /**
     * Level number to inventory slot; filled on the first refresh so later refreshes overwrite the
     * same slots instead of taking new empty ones.
     */
    private final Map<Integer, Integer> slotMap = new HashMap<>();
    private final ActiveToolWrapper activeToolWrapper;
    private final List<LevelWrapper> levelWrappers;
    private ItemStack itemStack;

    public UpgradeGui(Player player, ItemStack itemStack, ActiveToolWrapper activeToolWrapper) {
        super(player, Conf.get().upgradeGui);

        String key = activeToolWrapper.getKey();

        // The key must exist in the configured tool map; a missing key leaves toolWrapper null and
        // the next line throws.
        ToolWrapper toolWrapper = Conf.get().toolWrappers.get(key);

        this.levelWrappers = new ArrayList<>(toolWrapper.getLevelWrappers());
        this.activeToolWrapper = activeToolWrapper;
        this.itemStack = itemStack;
    }

    @Override
    public long getRefreshTicks() {
        return 0;
    }

    @Override
    public void refresh() {
        // Progress is read from the item each time, and itemStack is replaced after an upgrade, so
        // a redraw sees the rewritten item.
        ActiveToolWrapper current = ToolItemEngine.get().getActiveToolWrapper(itemStack);
        int currentLevel = current.getLevel();

        for (LevelWrapper levelWrapper : levelWrappers) {
            int level = levelWrapper.getLevel();
            // firstEmpty only counts when the level has no slot yet; it is read before the item is
            // placed, so each new level fills the next free slot.
            int slot = inventory.firstEmpty();
            long cost = levelWrapper.getPrice();
            Map<Material, Integer> breakRequirements = levelWrapper.getBlocksRequired();

            if (slotMap.containsKey(level)) {
                slot = slotMap.get(level);
            }

            ItemStackWrapper itemStackWrapper;

            // With currentLevel 2, levels 1 and 2 show as unlocked, level 3 as pending and level 4
            // or higher as locked.
            if (currentLevel >= level) {
                itemStackWrapper = Conf.get().unlockedLevelItem;
            } else if (level == currentLevel + 1) {
                itemStackWrapper = Conf.get().pendingLevelItem;
            } else {
                itemStackWrapper = Conf.get().lockedLevelItem;
            }

            List<String> requiredKeys = new ArrayList<>();
            breakRequirements.forEach((key, value) -> requiredKeys.add(Conf.get().requiredFormat.replace("{amount}", NumberUtil.format(value)).replace("{type}", Txt.getNicedEnum(key))));

            ItemStack displayItem = itemStackWrapper.toItemStack("{level}", NumberUtil.format(level), "{sellPrice}", NumberUtil.format(levelWrapper.getSellPrice()), "{required}", Txt.implode(requiredKeys, ", "), "{price}", NumberUtil.format(levelWrapper.getPrice()));
            inventory.setItem(slot, displayItem);

            slotMap.put(level, slot);

            // currentLevel and level are captured when the handler is bound, so each click
            // compares against the state of the last refresh.
            setClickable(slot, event -> {
                if (currentLevel >= level) {
                    Txt.colorizeAndSend(player, Conf.get().msgUpgradeAlreadyUnlocked);
                    return;
                }

                if (level == currentLevel + 1) {
                    double balance = Money.get(player);
                    // True when any required material has fewer breaks than needed; materials
                    // never broken count as 0.
                    boolean requirementsNotMet = levelWrapper.getBlocksRequired().entrySet().stream().anyMatch((entry) -> current.getBlocksBroken().getOrDefault(entry.getKey(), 0) < entry.getValue());

                    if (requirementsNotMet) {
                        Txt.colorizeAndSend(player, Conf.get().msgNotEnoughBlocksBroken);
                        return;
                    }

                    if (balance < cost) {
                        Txt.colorizeAndSend(player, Conf.get().msgCannotAffordUpgrade);
                        return;
                    }

                    int nextLevel = currentLevel + 1;

                    // Money is taken only after both checks pass, and before the level is raised.
                    Money.despawn(player, null, cost);
                    current.updateLevel();
                    MixinMessage.get().msgAll(Txt.colorizeAndReplace(Conf.get().msgToolUpgraded, "{player}", player.getName(), "{level}", NumberUtil.format(nextLevel), "{tool}", Txt.getItemName(itemStack)));
                    // The item is rebuilt from the raised wrapper and put back in the hand so the
                    // stored level matches what was paid for.
                    itemStack = ToolItemEngine.get().updateNbtAndLore(itemStack, current);
                    player.setItemInHand(itemStack);

                    ToolUpgradeEvent toolUpgradeEvent = new ToolUpgradeEvent(player, itemStack, nextLevel, current);
                    EventUtil.callEvent(toolUpgradeEvent);
                    // Redraws every slot and rebinds the handlers with the new level.
                    refresh();
                } else {
                    Txt.colorizeAndSend(player, Conf.get().msgCannotSkipLevels);
                }

            });
        }
    }
}
