/*
 * Shows one player's trade window, with their own offer on the left and the other player's offer
 * mirrored on the right, refreshed every 20 ticks. Each player has a TradeGui over the same two
 * wrappers, with self and other swapped, so clicks in one window change shared state that both
 * windows redraw. Clicking items in the bottom inventory adds them, clicking them on the left
 * returns them, and either change resets both sides to pending. Pressing the button moves a side
 * to accepted, and once both sides are accepted the countdown starts; at zero the window closes
 * and the close task swaps the items and logs the trade.
 */
package net.tellabex.goliathtrade.gui;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;
import net.tellabex.goliathtrade.entity.wrapper.ActiveTradeItemsWrapper;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TradeGui extends RefreshGui {

    private final ActiveTradeItemsWrapper selfTradeItems;
    private final ActiveTradeItemsWrapper otherTradeItems;
    /**
     * Copies of Conf's slot map and list, taken once at construction.
     */
    private final Map<Integer, Integer> slotTwos;
    private final List<Integer> slotOnes;

    /**
     * Kept one above Conf.countdownNumber while idle; setButtons treats that value as "not started
     * yet".
     */
    private int countdownNumber;

    public TradeGui(Player player, ActiveTradeItemsWrapper selfTradeItems, ActiveTradeItemsWrapper otherTradeItems) {
        super(player, Conf.get().tradeGui);
        this.countdownNumber = Conf.get().countdownNumber + 1;

        this.selfTradeItems = selfTradeItems;
        this.otherTradeItems = otherTradeItems;

        List<Integer> slotOnes = new ArrayList<>(Conf.get().playerOneSlots);
        Map<Integer, Integer> slotTwos = new HashMap<>(Conf.get().playerTwoSlots);

        this.slotOnes = slotOnes;
        this.slotTwos = slotTwos;

        // Moves a clicked item from the player's own inventory into the first free left-half slot
        // and clears it from the inventory; the status reset runs before the item is drawn.
        this.addGuiBottomClick(event -> {
            ItemStack itemStack = event.getCurrentItem();
            if (itemStack == null || itemStack.getType() == Material.AIR) {
                return;
            }

            int freeSlot = getNextFreeSlot();
            if (freeSlot == -1) {
                MixinMessage.get().msgOne(player, Conf.get().msgTradeWindowFull);
                return;
            }

            selfTradeItems.addItemStack(freeSlot, itemStack);
            updateStatus();

            this.inventory.setItem(freeSlot, itemStack);
            event.setCurrentItem(new ItemStack(Material.AIR));
        });

        // On close, the trade only goes through if the other player is online, this side is
        // COMPLETED and the other side is COMPLETED or still COUNTING_DOWN; otherwise this side is
        // cancelled and its own items are returned.
        this.addGuiCloseTask(event -> {
            Player thatPlayer = Bukkit.getPlayer(otherTradeItems.getPlayerUUID());

            if (thatPlayer == null
                    || ((selfTradeItems.getAcceptStatus() != TradeAcceptStatus.COMPLETED)
                    || (otherTradeItems.getAcceptStatus() != TradeAcceptStatus.COMPLETED
                    && otherTradeItems.getAcceptStatus() != TradeAcceptStatus.COUNTING_DOWN))) {
                selfTradeItems.setAcceptStatus(TradeAcceptStatus.CANCELLED);
                selfTradeItems.giveItems(player);

                MixinMessage.get().msgOne(player, Conf.get().msgTradeCancelled);
                // Closing the other window runs its close task too, which returns its items; the
                // CANCELLED check stops the two windows from closing each other in a loop.
                if (otherTradeItems.getAcceptStatus() != TradeAcceptStatus.CANCELLED && thatPlayer != null) {
                    thatPlayer.closeInventory();
                }
                return;
            }

            // Success path: this window gives its own items to the other player and logs the
            // trade, so each side's close task delivers one half of the swap.
            MixinMessage.get().msgOne(player, Conf.get().msgTradeAccepted, thatPlayer.getName());
            selfTradeItems.giveItems(thatPlayer);
            TradeLogDatabase.get().addTradeLog(selfTradeItems, otherTradeItems);
        });

        // Runs on every close, whether the trade was cancelled or completed.
        this.addGuiCloseTask(event -> TPlayer.get(player).setInTrade(false));
    }

    @Override
    public List<String> getReplacements() {
        // The viewer's side is labelled "Your", and {name} becomes the other player's name.
        return MUtil.list("{player1}", "Your", "{player2}", "Their", "{name}", TPlayer.get(otherTradeItems.getPlayerUUID()).getName());
    }

    @Override
    public long getRefreshTicks() {
        return 20L;
    }

    /**
     * Redraws the right half from the other player's wrapper, advances the countdown, redraws both
     * buttons and re-registers the click handlers. A slot missing from the other map is set to
     * air, so items the other player removed disappear here.
     */
    @Override
    public void refresh() {
        Map<Integer, ItemStack> itemMap = otherTradeItems.getItemStackMap();

        for (Map.Entry<Integer, Integer> entry : this.slotTwos.entrySet()) {
            int playerOneSlot = entry.getKey();
            int playerTwoSlot = entry.getValue();

            // For example, the other player's item at their slot 0 is drawn at slot 5 here.
            this.inventory.setItem(playerTwoSlot, itemMap.getOrDefault(playerOneSlot, new ItemStack(Material.AIR)));
        }

        if (isCountingDown()) {
            this.countdownNumber--;
        }

        setButtons(Conf.get().playerOneButton, selfTradeItems.getAcceptStatus());
        setButtons(Conf.get().playerTwoButton, otherTradeItems.getAcceptStatus());

        // With a Conf value of 5 the number starts at 6, so the first counting refresh brings it
        // to 5 and five more bring it to 0.
        if (this.countdownNumber <= 0) {
            selfTradeItems.setAcceptStatus(TradeAcceptStatus.COMPLETED);
            this.player.closeInventory();
        }

        // Clicking an item already offered on the left returns it to the player and resets both
        // sides to pending.
        this.slotOnes.forEach(slot -> setClickable(slot, event -> {
            ItemStack itemStack = event.getCurrentItem();
            if (itemStack == null || itemStack.getType() == Material.AIR) {
                return;
            }

            if (!Conf.get().playerOneSlots.contains(slot)) {
                return;
            }

            if (!selfTradeItems.isEmpty(slot)) {
                event.setCurrentItem(new ItemStack(Material.AIR));
                InventoryUtil.giveItemStack(this.player, itemStack);
                selfTradeItems.removeItemStack(slot);
                updateStatus();
            }
        }));

        // A first click moves PENDING to ACCEPTED; if the other side is already ACCEPTED, both
        // sides switch to COUNTING_DOWN and the countdown starts on the next refresh.
        setClickable(Conf.get().playerOneButton, event -> {
            TradeAcceptStatus tradeAcceptStatus1 = selfTradeItems.getAcceptStatus();
            TradeAcceptStatus tradeAcceptStatus2 = otherTradeItems.getAcceptStatus();

            if (tradeAcceptStatus1 == TradeAcceptStatus.PENDING) {
                selfTradeItems.setAcceptStatus(TradeAcceptStatus.ACCEPTED);
                tradeAcceptStatus1 = TradeAcceptStatus.ACCEPTED;
            }
            if (tradeAcceptStatus1 == TradeAcceptStatus.ACCEPTED &&
                    tradeAcceptStatus2 == TradeAcceptStatus.ACCEPTED) {
                selfTradeItems.setAcceptStatus(TradeAcceptStatus.COUNTING_DOWN);
                otherTradeItems.setAcceptStatus(TradeAcceptStatus.COUNTING_DOWN);
            }

            setButtons(Conf.get().playerOneButton, selfTradeItems.getAcceptStatus());
            setButtons(Conf.get().playerTwoButton, otherTradeItems.getAcceptStatus());
        });
    }

    /**
     * True while both sides are counting, or while one is counting and the other has already
     * completed; each window finishes on its own refresh timing.
     */
    private boolean isCountingDown() {
        final TradeAcceptStatus tradeAcceptStatus1 = selfTradeItems.getAcceptStatus();
        final TradeAcceptStatus tradeAcceptStatus2 = otherTradeItems.getAcceptStatus();
        if (tradeAcceptStatus1 == TradeAcceptStatus.COUNTING_DOWN &&
                tradeAcceptStatus2 == TradeAcceptStatus.COUNTING_DOWN) {
            return true;
        }
        if (tradeAcceptStatus1 == TradeAcceptStatus.COUNTING_DOWN &&
                tradeAcceptStatus2 == TradeAcceptStatus.COMPLETED) {
            return true;
        }
        return tradeAcceptStatus1 == TradeAcceptStatus.COMPLETED &&
                tradeAcceptStatus2 == TradeAcceptStatus.COUNTING_DOWN;
    }

    /**
     * Walks Conf.playerOneSlots in order and returns the first slot that is empty in both the
     * inventory and the wrapper, or -1 when all twenty are taken; for example, with items in slots
     * 0 and 1 it returns 2.
     */
    private int getNextFreeSlot() {
        for (int i : Conf.get().playerOneSlots) {
            ItemStack itemStack = this.inventory.getItem(i);
            if (itemStack != null && itemStack.getType() != Material.AIR) {
                continue;
            }
            if (selfTradeItems.isEmpty(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any change to the items voids earlier acceptance: both countdowns are reset to their idle
     * value, both statuses return to PENDING and both windows redraw at once. Both wrappers must
     * already have their TradeGui set.
     */
    private void updateStatus() {
        this.countdownNumber = Conf.get().countdownNumber + 1;

        selfTradeItems.setAcceptStatus(TradeAcceptStatus.PENDING);
        selfTradeItems.getTradeGui().refresh();
        otherTradeItems.setAcceptStatus(TradeAcceptStatus.PENDING);
        otherTradeItems.getTradeGui().countdownNumber = Conf.get().countdownNumber + 1;
        otherTradeItems.getTradeGui().refresh();
    }

    private void setButtons(int slot, TradeAcceptStatus tradeAcceptStatus) {
        switch (tradeAcceptStatus) {
            case CANCELLED:
            case PENDING:
                this.inventory.setItem(slot, Conf.get().clickToAcceptItem.toItemStack());
                break;
            case ACCEPTED:
                this.inventory.setItem(slot, Conf.get().tradeAcceptedItem.toItemStack());
                break;
            case COUNTING_DOWN:
            case COMPLETED:
                ItemStack itemStack = Conf.get().tradeCountdownItem.toItemStack();
                // At the idle value Conf's number is shown instead, so a fresh countdown shows 5
                // rather than 6 with the default setting.
                final int amount = this.countdownNumber == Conf.get().countdownNumber + 1 ? Conf.get().countdownNumber : this.countdownNumber;
                itemStack.setAmount(amount);
                this.inventory.setItem(slot, itemStack);
                break;
        }
    }

    public enum TradeAcceptStatus {
        CANCELLED,
        PENDING,
        ACCEPTED,
        COUNTING_DOWN,
        COMPLETED
    }

}
