package net.tellabex.goliathskyblock.guis.bank;

import com.massivecraft.massivecore.gui.BaseGui;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.IClickableGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.List;

import net.tellabex.goliathskyblock.engine.ChatEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Shows deposit and withdraw buttons for one resource. Subclasses supply the balances and perform
 * the transfer. The amount arrives later through chat, where ChatEngine holds this GUI and calls
 * attemptDeposit or attemptWithdraw.
 */
public abstract class IslandManipulateGui extends BaseGui implements IClickableGui
{
    private final Island island;

    public IslandManipulateGui(Player player, Island island)
    {
        super(player, InventoryConf.get().bankManipulateGui);
        this.island = island;
    }

    public Island getIsland()
    {
        return this.island;
    }

    /**
     * Balances are whole units, and both are formatted into the button placeholders when the
     * clicks load.
     */
    public abstract long getBalancePlayer();
    public abstract long getBalanceIsland();

    /**
     * Attempts to deposit the set amount. Should return if the
     * transaction was successful or not.
     *
     * @param amount The amount to deposit
     * @return If successfully deposited
     */
    public abstract boolean attemptDeposit(long amount);

    /**
     * Attempts to withdraw the set amount. Should return if the
     * transaction was successful or not.
     *
     * @param amount The amount to withdraw
     * @return If successfully withdrawn
     */
    public abstract boolean attemptWithdraw(long amount);

    @Override
    public List<Clickable> getClickables()
    {
        return InventoryConf.get().bankManipulateActionButtons;
    }

    @Override
    public void loadClicks()
    {
        getClickablesFiltered(this.inventory).forEach(clickable -> {
            // Grab display item for clickable
            ItemStack itemStack = clickable.getDisplayItem().toItemStack(
                    "{playerBalance}", NumberUtil.format(getBalancePlayer()),
                    "{islandBalance}", NumberUtil.format(getBalanceIsland())
            );
            int slot = clickable.getSlot();

            // Add clickable logic to button
            try
            {
                // An action name not in Action makes valueOf throw, and the catch below swallows
                // it. Because setItem comes after valueOf, such a button is never drawn. NULL
                // parses but has no case, so its item is drawn with no click handler.
                Action action = Action.valueOf(clickable.getAction());
                this.inventory.setItem(slot, itemStack); // Place the item in the slot

                switch (action)
                {
                    case DEPOSIT:
                        this.setClickable(slot, event -> {
                            // Check permission -> Check balance -> Listen for the deposit amount in chat
                            if (!this.island.hasPerm(APlayer.get(this.player), IslandPerm.DEPOSIT, true)) return;
                            // A player with nothing to deposit is told so and the menu stays open.
                            if(getBalancePlayer() <= 0L)
                            {
                                MixinMessage.get().msgOne(this.player, LangConf.get().msgBankCannotAfford, "deposit");
                                return;
                            }
                            // Close the menu, and add them to the chat listener.
                            this.player.closeInventory();

                            // The prompt shows the player's current balance as the most they can
                            // deposit.
                            MixinMessage.get().msgOne(this.player, LangConf.get().msgBankDeposit, NumberUtil.format(getBalancePlayer()));
                            ChatEngine.get().addListeningDeposit(this.player.getUniqueId(), this);
                        });
                        break;
                    case WITHDRAW:
                        // Check permission -> Check balance -> Listen for the withdraw amount in chat
                        this.setClickable(slot, event -> {
                            if(!this.island.hasPerm(APlayer.get(this.player), IslandPerm.WITHDRAW, true)) return;
                            // An empty island balance stops the withdrawal before the chat prompt.
                            if(getBalanceIsland() <= 0L)
                            {
                                MixinMessage.get().msgOne(this.player, LangConf.get().msgBankCannotAfford, "withdraw");
                                return;
                            }
                            this.player.closeInventory();

                            // The prompt shows the island balance, which is the most that can be
                            // withdrawn.
                            MixinMessage.get().msgOne(this.player, LangConf.get().msgBankWithdraw, NumberUtil.format(getBalanceIsland()));
                            ChatEngine.get().addListeningWithdraw(this.player.getUniqueId(), this);
                        });
                        break;
                }
            } catch (Exception ignored) {}
        });
    }

    public enum Action
    {
        /**
         * NULL is a valid name that draws a button with no action.
         */
        DEPOSIT, WITHDRAW, NULL
    }
}
