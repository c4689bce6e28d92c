/*
 * Turns booster items into active boosters. getBoosterItem builds an item from the configured
 * template and stores percent, duration in milliseconds, type and target under four NBT keys,
 * which getBoosterWrapper reads back. A right-click with such an item is cancelled, fires a
 * BoosterUseEvent, and is routed by target to the global, personal or island store, and one item
 * is consumed only when redemption goes ahead. For personal and island targets, a matching active
 * booster is given the item's extra time instead of a second entry being added.
 */
package net.tellabex.goliathboosters.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;

import net.tellabex.goliathboosters.GoliathBoosters;
import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.entity.GlobalBoosters;
import net.tellabex.goliathboosters.entity.IslandBoosters;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterUseEvent;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class BoosterItemEngine extends Engine {
    private static final BoosterItemEngine instance = new BoosterItemEngine();

    public static BoosterItemEngine get() {
        return instance;
    }

    /**
     * getBoosterWrapper requires all four keys, so renaming one stops items written under the old
     * name from being recognised.
     */
    private static final String NBT_PERCENT = "BoosterPercent";
    private static final String NBT_DURATION = "BoosterDuration";
    private static final String NBT_TYPE = "BoosterType";
    private static final String NBT_TARGET = "BoosterTarget";


    //----------------------------------------------//
    // Events
    //----------------------------------------------//

    @EventHandler
    protected void onClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        // Only right-clicks count; any other action leaves the event untouched.
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack itemStack = player.getItemInHand();
        BoosterWrapper boosterWrapper = getBoosterWrapper(itemStack);

        if (boosterWrapper == null) return;

        // The click is cancelled for every booster item, even when redemption is refused below,
        // for example because a booster is already active.
        event.setCancelled(true);

        BoosterTarget boosterTarget = boosterWrapper.getTarget();
        // The stored duration is in milliseconds and is converted to whole seconds for the event,
        // so 3600000 ms becomes 3600. The event fires before any of the checks in the handlers.
        BoosterUseEvent boosterUseEvent = new BoosterUseEvent(player, boosterWrapper.getType(), boosterWrapper.getTarget(), (int) TimeUnit.MILLISECONDS.to(TimeUnit.SECONDS, boosterWrapper.getExpiry()), boosterWrapper.getPercentage());
        EventUtil.callEvent(boosterUseEvent);

        // A BoosterTarget constant without a case here matches nothing, so the item is left
        // unused.
        switch (boosterTarget) {
            case GLOBAL:
                handleGlobalInteraction(boosterWrapper, player, itemStack);
                break;
            case PERSONAL:
                handlePersonalInteraction(boosterWrapper, player, itemStack);
                break;
            case ISLAND:
                handleIslandInteraction(boosterWrapper, player, itemStack);
                break;
        }
    }

    //----------------------------------------------//
    // Item Handler
    //----------------------------------------------//

    public ItemStack getBoosterItem(int amount, int percent, int durationSec, BoosterType boosterType, BoosterTarget boosterTarget) {
        // Seconds become milliseconds for storage, so 3600 s is stored as 3600000 ms.
        long durationMs = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, durationSec);

        // The template's placeholders are filled only for display; redemption is driven by the NBT
        // keys written next.
        ItemStack itemStack = Conf.get().boosterGemItem.toItemStack(
                "{type}", Txt.getNicedEnum(boosterType),
                "{percent}", NumberUtil.format(percent),
                "{duration}", GoliathBoosters.get().getFormattedBoosterTime(durationMs),
                "{target}", Txt.getNicedEnum(boosterTarget)
        );

        // The stack returned by each setKey call is the one kept and passed on.
        itemStack = NbtUtil.setKey(itemStack, NBT_DURATION, durationMs);
        itemStack = NbtUtil.setKey(itemStack, NBT_PERCENT, percent);
        itemStack = NbtUtil.setKey(itemStack, NBT_TARGET, boosterTarget.name());
        itemStack = NbtUtil.setKey(itemStack, NBT_TYPE, boosterType.name());
        // The amount is set after the NBT keys, so every item in the stack carries the same
        // booster data.
        itemStack.setAmount(amount);

        return itemStack;
    }

    public BoosterWrapper getBoosterWrapper(ItemStack itemStack) {
        // An empty item, or one lacking any of the four keys, gives null, which onClick treats as
        // not a booster.
        if (InventoryUtil.isNothing(itemStack)) return null;
        if (!NbtUtil.hasKey(itemStack, NBT_PERCENT, NBT_DURATION, NBT_TYPE, NBT_TARGET)) return null;

        // valueOf throws if a stored type or target name matches no current constant. The wrapper
        // built here holds the duration in milliseconds as its expiry.
        return new BoosterWrapper(
                "Booster Item",

                BoosterType.valueOf(NbtUtil.getKeyStringValue(itemStack, NBT_TYPE)),
                BoosterTarget.valueOf(NbtUtil.getKeyStringValue(itemStack, NBT_TARGET)),

                NbtUtil.getKeyIntValue(itemStack, NBT_PERCENT),
                NbtUtil.getKeyLongValue(itemStack, NBT_DURATION));
    }


    //----------------------------------------------//
    // Interaction Handlers
    //----------------------------------------------//

    private void handleGlobalInteraction(BoosterWrapper boosterWrapper, Player player, ItemStack itemStack) {
        BoosterType boosterType = boosterWrapper.getType();

        // A global booster is never extended; while the store reports it active, the item is kept
        // and the player is only warned.
        if (GlobalBoosters.get().isBoosterActive(boosterWrapper)) {
            Txt.colorizeAndSend(player, Conf.get().msgBoosterActiveAlready);
            return;
        }

        // One item is removed before the broadcast and before the booster is stored.
        InventoryUtil.removeSingleItemInHand(player, itemStack);
        MixinMessage.get().msgAll(" ");
        MixinMessage.get().msgAll(Txt.colorizeAndReplace(Conf.get().msgGlobalBoosterRedeemed,
                "{player}", player.getName(),
                "{percent}", NumberUtil.format(boosterWrapper.getPercentage()),
                "{type}", Txt.getNicedEnum(boosterType),
                "{duration}", GoliathBoosters.get().getFormattedBoosterTime(boosterWrapper.getExpiry())
        ));
        MixinMessage.get().msgAll(" ");
        GlobalBoosters.get().addBooster(boosterWrapper);
    }

    private void handlePersonalInteraction(BoosterWrapper boosterWrapper, Player player, ItemStack itemStack) {
        PlayerBoosters playerBoosters = PlayerBoosters.get(player);
        BoosterType boosterType = boosterWrapper.getType();

        // When isOtherBoosterActive reports true, nothing is consumed and the player is warned;
        // otherwise a booster returned by getBoosterOfSame is extended instead of a new one being
        // added.
        if (playerBoosters.isOtherBoosterActive(boosterWrapper)) {
            Txt.colorizeAndSend(player, Conf.get().msgBoosterActiveAlready);
            return;
        }

        BoosterWrapper activeBooster = playerBoosters.getBoosterOfSame(boosterWrapper);
        InventoryUtil.removeSingleItemInHand(player, itemStack);

        // For an item wrapper the expiry holds a duration, such as 1800000 ms for a 30-minute
        // item, which is why it is added to the active booster's time.
        long duration = boosterWrapper.getExpiry();

        if (activeBooster != null) {
            activeBooster.addExpiryTime(duration); // adds the timer from our new item to the booster in use.
            // The active wrapper was changed in place rather than through addBooster, so the store
            // is marked as changed by hand.
            playerBoosters.changed();

            Txt.colorizeAndSend(player, Txt.colorizeAndReplace(Conf.get().msgBoosterAdded,
                    "{duration}", GoliathBoosters.get().getFormattedBoosterTime(duration),
                    "{type}", Txt.getNicedEnum(boosterType)
            ));
        } else {
            playerBoosters.addBooster(boosterWrapper);
            Txt.colorizeAndSend(player, Txt.colorizeAndReplace(Conf.get().msgPersonalBoosterActivated,
                    "{duration}", GoliathBoosters.get().getFormattedBoosterTime(duration),
                    "{type}", Txt.getNicedEnum(boosterType),
                    "{percent}", NumberUtil.format(boosterWrapper.getPercentage())
            ));
        }
    }

    private void handleIslandInteraction(BoosterWrapper boosterWrapper, Player player, ItemStack itemStack) {
        PlayerBoosters playerBoosters = PlayerBoosters.get(player);
        BoosterType boosterType = boosterWrapper.getType();
        IslandBoosters islandBoosters = playerBoosters.getIslandBoosters();
        Island island = playerBoosters.getIsland();

        // Redemption needs both the island booster store and a real island; otherwise nothing is
        // consumed and the player is told to be on an island.
        if (islandBoosters == null || island.isNone()) {
            Txt.colorizeAndSend(player, Conf.get().msgNeedToBeInAnIsland);
            return;
        }

        // Same rule as the personal path: another active booster blocks redemption, while a
        // matching one is extended.
        if (islandBoosters.isOtherBoosterActive(boosterWrapper)) {
            Txt.colorizeAndSend(player, Conf.get().msgBoosterActiveAlready);
            return;
        }

        BoosterWrapper activeBooster = islandBoosters.getBoosterOfSame(boosterWrapper);
        InventoryUtil.removeSingleItemInHand(player, itemStack);

        long duration = boosterWrapper.getExpiry();

        if (activeBooster != null) {
            // The island's existing booster gains the full item duration, and the store is marked
            // changed because the wrapper was edited in place.
            activeBooster.addExpiryTime(duration); // adds the timer from our new item to the booster in use.
            islandBoosters.changed();

            // The extension is announced to the online island members, naming the player who
            // redeemed it.
            island.getAPlayersWhereOnline(true).forEach(skyBlockPlayer -> skyBlockPlayer.msg(Txt.colorizeAndReplace(Conf.get().msgIslandBoosterAdded,
                    "{player}", player.getName(),
                    "{duration}", GoliathBoosters.get().getFormattedBoosterTime(duration),
                    "{type}", Txt.getNicedEnum(boosterType)
            )));
        } else {
            // A new island booster is stored and announced to the online island members with its
            // percent and duration.
            islandBoosters.addBooster(boosterWrapper);
            island.getAPlayersWhereOnline(true).forEach(skyBlockPlayer -> skyBlockPlayer.msg(Txt.colorizeAndReplace(Conf.get().msgIslandActivated,
                    "{player}", player.getName(),
                    "{duration}", GoliathBoosters.get().getFormattedBoosterTime(duration),
                    "{type}", Txt.getNicedEnum(boosterType),
                    "{percent}", NumberUtil.format(boosterWrapper.getPercentage())
            )));
        }
    }
}
