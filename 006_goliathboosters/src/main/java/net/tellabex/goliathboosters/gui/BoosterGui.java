/*
 * Inventory GUI that about once a second redraws each configured button whose action names a
 * BoosterType, with lore listing that player's personal, global and island boosters of that type.
 * refresh picks the buttons and calls parseBoosterItem, which gathers boosters from PlayerBoosters
 * and GlobalBoosters, lets BoosterDisplayEvent listeners change them, then regroups them by target
 * and fills the configured lore template.
 */
package net.tellabex.goliathboosters.gui;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.tellabex.goliathboosters.GoliathBoosters;
import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BoosterGui extends RefreshGui {

    public BoosterGui(Player player) {
        super(player, Conf.get().boosterGui);
    }

    @Override
    public long getRefreshTicks() {
        // 20 ticks is about one second at the normal tick rate, so remaining times count down
        // visibly.
        return 20L;
    }

    @Override
    public void refresh() {
        Conf.get().boosterActionButtons.stream().filter(clickable -> clickable.getSlot() >= 0 && clickable.getSlot() < inventory.getSize()).forEach(clickable -> {

            // valueOf throws for an action that is not a BoosterType name, so such buttons are
            // left untouched; any other exception while building the item is swallowed the same
            // way.
            try {
                BoosterType boosterType = BoosterType.valueOf(clickable.getAction());
                inventory.setItem(clickable.getSlot(), parseBoosterItem(clickable.getDisplayItem().toItemStack(), boosterType));
            } catch (Exception ignored) { }
        });
    }

    private ItemStack parseBoosterItem(ItemStack baseItem, BoosterType boosterType) {
        PlayerBoosters playerBoosters = PlayerBoosters.get(player);
        List<BoosterWrapper> personalBoosters = playerBoosters.getActivePersonalBoosters();
        List<BoosterWrapper> globalBoosters = GlobalBoosters.get().getActiveBoosters();
        List<BoosterWrapper> islandBoosters = playerBoosters.getActiveIslandBoosters();

        List<BoosterWrapper> allBoosters = Stream.of(personalBoosters, globalBoosters, islandBoosters).flatMap(Collection::stream).filter(boosterWrapper -> boosterWrapper.getType() == boosterType).collect(Collectors.toList());

        BoosterDisplayEvent boosterDisplayEvent = new BoosterDisplayEvent(player, allBoosters, boosterType);
        EventUtil.callEvent(boosterDisplayEvent);

        // Filtered by type again because listeners may have added boosters of another type; the
        // three target groups are then rebuilt from this list, so listener changes show up in
        // them.
        allBoosters = boosterDisplayEvent.getActiveBoosters().stream().filter(boosterWrapper -> boosterWrapper.getType() == boosterType).collect(Collectors.toList());
        personalBoosters = allBoosters.stream().filter(boosterWrapper -> boosterWrapper.getTarget() == BoosterTarget.PERSONAL).collect(Collectors.toList());
        globalBoosters = allBoosters.stream().filter(boosterWrapper -> boosterWrapper.getTarget() == BoosterTarget.GLOBAL).collect(Collectors.toList());
        islandBoosters = allBoosters.stream().filter(boosterWrapper -> boosterWrapper.getTarget() == BoosterTarget.ISLAND).collect(Collectors.toList());

        AtomicInteger totalAmount = new AtomicInteger(0);

        // The total is a plain sum, e.g. a personal 10 and a global 25 give 35.
        allBoosters.forEach(boosterWrapper -> {
            int percent = boosterWrapper.getPercentage();
            totalAmount.getAndAdd(percent);
        });

        List<String> lore = new ArrayList<>(Conf.get().boosterGuiLore);
        List<String> newLore = new ArrayList<>();

        int total = totalAmount.get();

        // Each template line is tested against the placeholders in order and only the first match
        // counts; a matching line becomes one line per booster of that group, or
        // noBoostersActiveLine when the group is empty, while other lines only get {totalBoost}
        // filled in.
        for (String s : lore) {
            List<BoosterWrapper> boosterWrappers;

            if (s.contains("{globalBoosters}")) {
                boosterWrappers = globalBoosters;
            } else if (s.contains("{islandBoosters}")) {
                boosterWrappers = islandBoosters;
            } else if (s.contains("{personalBoosters}")) {
                boosterWrappers = personalBoosters;
            } else {
                newLore.add(Txt.colorizeAndReplace(s, "{totalBoost}", NumberUtil.format(total)));
                continue;
            }

            if (boosterWrappers.isEmpty()) {
                newLore.add(Conf.get().noBoostersActiveLine);
                continue;
            }

            // Remaining time is expiry minus now in milliseconds; an expiry of Long.MAX_VALUE is
            // passed on unchanged.
            boosterWrappers.forEach(boosterWrapper -> newLore.add(Txt.colorizeAndReplace(Conf.get().activeBoosterLine,
                    "{percent}", NumberUtil.format(boosterWrapper.getPercentage()),
                    "{description}", boosterWrapper.getDescription(),
                    "{time}", GoliathBoosters.get().getFormattedBoosterTime(boosterWrapper.getExpiry() == Long.MAX_VALUE ? Long.MAX_VALUE : boosterWrapper.getExpiry() - System.currentTimeMillis()))));
        }

        // The whole lore is colorized again here, so noBoostersActiveLine, which was added
        // uncoloured, still gets its colour codes.
        InventoryUtil.setLore(baseItem, Txt.colorize(newLore));

        return baseItem;
    }

}
