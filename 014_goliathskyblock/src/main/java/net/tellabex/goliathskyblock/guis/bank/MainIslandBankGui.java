/*
 * Shows the island bank's stored money and experience on configured buttons, and refreshes every
 * 100 ticks. Each button's configured action name selects the kind of balance it manages. A click
 * opens a new anonymous `IslandManipulateGui` bound to either the money economy or the player's
 * total experience. That GUI handles the chat-driven deposit or withdrawal, and the methods
 * defined here move the amount between player and island and write a bank log entry.
 */
package net.tellabex.goliathskyblock.guis.bank;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.XpUtil;

import java.util.List;
import java.util.UUID;

import net.tellabex.goliathskyblock.databases.IslandBankLogsDatabase;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainIslandBankGui extends RefreshGui
{
    private final Island island;
    /**
     * The UUID captured at construction is used for money balance lookups in the money sub-menu.
     */
    private final UUID uuid;

    public MainIslandBankGui(Player player, Island island)
    {
        super(player, InventoryConf.get().mainBankGui);
        UUID uuid = player.getUniqueId();
        this.island = island;
        this.uuid = uuid;
    }

    @Override
    public long getRefreshTicks()
    {
        return 100L;
    }

    @Override
    public void refresh() {
        long storedExp = this.island.getBankExpValue();
        long storedMoney = this.island.getBankMoneyValue();

        // Pairs of placeholder and formatted value, substituted into every button's display item.
        List<String> placeholders = MUtil.list(
                "{storedExp}", NumberUtil.format(storedExp),
                "{storedMoney}", NumberUtil.format(storedMoney)
        );

        // Buttons whose slot lies outside the inventory are dropped before any item is built.
        InventoryConf.get().mainBankActionButtons.stream()
                .filter(actionButton -> actionButton.getSlot() >= 0 && actionButton.getSlot() < this.inventory.getSize())
                .forEach(actionButton -> {
                    // Grab display item for clickable
                    ItemStack itemStack = actionButton.getDisplayItem().toItemStack(placeholders.toArray(new String[0]));
                    int slot = actionButton.getSlot();

                    // Construct for role
                    try
                    {
                        // An action name that is not an `Action` constant makes `valueOf` throw
                        // before `setItem`; the empty catch swallows it, so that button is not
                        // drawn.
                        Action action = Action.valueOf(actionButton.getAction());
                        this.inventory.setItem(slot, itemStack); // Place the item in the slot
                        switch (action)
                        {
                            case ISLAND_MONEY:
                                // Every click builds a fresh sub-menu, so its balances are read
                                // live from the economy and the island.
                                this.setClickable(slot, event -> new IslandManipulateGui(this.player, this.island) {

                                    @Override
                                    public long getBalancePlayer() {
                                        // The economy balance is cast to `long`, dropping the
                                        // fraction, so 12.75 becomes 12.
                                        return (long) Money.get(MainIslandBankGui.this.uuid);
                                    }

                                    @Override
                                    public long getBalanceIsland() {
                                        return MainIslandBankGui.this.island.getBankMoneyValue();
                                    }

                                    @Override
                                    public boolean attemptDeposit(long amount) {
                                        // Rejects non-positive amounts and amounts the player
                                        // cannot afford, so nothing is taken or credited.
                                        if (amount <= 0L || !Money.has(player, amount))
                                            return false;
                                        // The money is taken from the player before the island is
                                        // credited, and the log entry is written last.
                                        Money.despawn(player, null, amount);
                                        MainIslandBankGui.this.island.addBankMoneyValue(amount);
                                        IslandBankLogsDatabase.get().addLog(MainIslandBankGui.this.island, new IslandBankLogsDatabase.LogEntry(
                                                System.currentTimeMillis(), IslandBankLogsDatabase.TransactionType.DEPOSIT,
                                                "Money", amount, player.getUniqueId()
                                        ));
                                        return true;
                                    }

                                    @Override
                                    public boolean attemptWithdraw(long amount) {
                                        // An island holding 500 rejects a withdrawal of 600, and
                                        // nothing changes.
                                        if (amount <= 0L || getBalanceIsland() < amount) return false;
                                        // The island is debited before the player is paid.
                                        MainIslandBankGui.this.island.removeBankMoneyValue(amount);
                                        Money.spawn(player, null, amount);
                                        IslandBankLogsDatabase.get().addLog(MainIslandBankGui.this.island, new IslandBankLogsDatabase.LogEntry(
                                                System.currentTimeMillis(), IslandBankLogsDatabase.TransactionType.WITHDRAW,
                                                "Money", amount, player.getUniqueId()
                                        ));
                                        return true;
                                    }
                                }.open());
                                break;
                            case ISLAND_EXP:
                                this.setClickable(slot, event -> new IslandManipulateGui(this.player, this.island) {

                                    @Override
                                    public long getBalancePlayer() {
                                        // Uses the player's total experience points, not their
                                        // level.
                                        return XpUtil.getTotalExperience(player);
                                    }

                                    @Override
                                    public long getBalanceIsland() {
                                        return MainIslandBankGui.this.island.getBankExpValue();
                                    }

                                    @Override
                                    public boolean attemptDeposit(long amount) {
                                        if (amount <= 0L || getBalancePlayer() < amount) return false;
                                        // A player with 1000 points who deposits 300 is set to
                                        // 700, and the island gains 300.
                                        XpUtil.setTotalExperience(player, (int) (getBalancePlayer() - amount));
                                        MainIslandBankGui.this.island.addBankExpValue(amount);
                                        IslandBankLogsDatabase.get().addLog(MainIslandBankGui.this.island, new IslandBankLogsDatabase.LogEntry(
                                                System.currentTimeMillis(), IslandBankLogsDatabase.TransactionType.DEPOSIT,
                                                "EXP", amount, player.getUniqueId()
                                        ));
                                        return true;
                                    }

                                    @Override
                                    public boolean attemptWithdraw(long amount) {
                                        if (amount <= 0L || getBalanceIsland() < amount) return false;
                                        MainIslandBankGui.this.island.removeBankExpValue(amount);
                                        // Withdrawing 200 with 700 points in hand sets the player
                                        // to 900, after the island was debited by 200.
                                        XpUtil.setTotalExperience(player, (int) (getBalancePlayer() + amount));
                                        IslandBankLogsDatabase.get().addLog(MainIslandBankGui.this.island, new IslandBankLogsDatabase.LogEntry(
                                                System.currentTimeMillis(), IslandBankLogsDatabase.TransactionType.WITHDRAW,
                                                "EXP", amount, player.getUniqueId()
                                        ));
                                        return true;
                                    }
                                }.open());
                                break;
                        }
                    } catch (Exception ignored) {}
                });
    }

    public enum Action
    {
        /**
         * These names must match the action strings in `mainBankActionButtons` exactly for a
         * button to be drawn.
         */
        ISLAND_MONEY, ISLAND_EXP
    }
}
