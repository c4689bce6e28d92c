/*
 * Reads and changes player mob-coin balances stored through the Database singleton, and converts
 * between balances and physical token items. Every balance change reads the whole value, adjusts
 * it and writes it back through Database.getInstance(), keyed by the player's UUID. A withdrawal
 * checks the balance, hands out token stacks built from the plugin's item template, then deducts.
 * A deposit routes through addCoins with a fixed reason. The int overloads only widen to long and
 * delegate, and getInstance returns null until MobCoinsPlugin assigns the shared instance on
 * enable.
 */
package org.tordera.mobcoins;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.tordera.mobcoins.storage.Database;
import org.tordera.mobcoins.util.ConfigUtils;
import org.tordera.mobcoins.util.Message;

public class MobCoinAPI {

    public static MobCoinAPI getInstance() {
        return MobCoinsPlugin.mobCoinAPI;
    }

    public long getBalance(Player p) {
        return Database.getInstance().getBalance(p.getUniqueId());
    }

    /**
     * A null reason updates the balance silently, with no message or sound. An empty reason sends
     * COIN-ADDED; any other reason sends COIN-ADDED-REASON with the reason filled in.
     */
    public void addCoins(Player p, long amount, String reason) {
        long balance = Database.getInstance().getBalance(p.getUniqueId());
        balance += amount;
        Database.getInstance().setBalance(p.getUniqueId(), balance);
        if (reason != null) {
            if (reason.equalsIgnoreCase(""))
                Message.sendMessage(p, Message.generate("COIN-ADDED").replace("%amount%", amount), false);
            else
                Message.sendMessage(p, Message.generate("COIN-ADDED-REASON").replace("%amount%", amount).replace("%reason%", reason), false);
            ConfigUtils.getInstance().playSound(p, "addCoins");
        }
    }

    @Deprecated
    public void addCoins(Player p, int amount, String reason) {
        addCoins(p, Long.valueOf(amount), reason);

    }

    public void addCoins(Player p, long amount) {
        addCoins(p, amount, "");
    }

    @Deprecated
    public void addCoins(Player p, int amount) {
        addCoins(p, Long.valueOf(amount));
    }

    public void removeCoins(Player p, long amount) {
        long currentBal = Database.getInstance().getBalance(p.getUniqueId());
        currentBal -= (amount);
        // Clamps at zero: a balance of 30 minus 50 is stored as 0, not -20.
        currentBal = Math.max(currentBal, 0);
        Database.getInstance().setBalance(p.getUniqueId(), currentBal);
    }

    @Deprecated
    public void removeCoins(Player p, int amount) {
        removeCoins(p, Long.valueOf(amount));
    }

    public void setBalance(Player player, long amount) {
        Database.getInstance().setBalance(player.getUniqueId(), amount);
    }

    public void setBalance(Player player, int amount) {
        setBalance(player, Long.valueOf(amount));
    }

    @Deprecated
    public boolean hasCoins(Player player, int amount) {
        return hasCoins(player, Long.valueOf(amount));
    }

    public boolean hasCoins(Player player, long amount) {
        return Database.getInstance().getBalance(player.getUniqueId()) >= amount;
    }

    /**
     * Splits the amount into full stacks of 64 plus a remainder. Each stack goes into the first
     * empty slot, or is dropped at the player's location when the inventory is full. Example: 150
     * gives two 64-stacks and one of 22. Exactly 128 gives one 64-stack from the loop and a final
     * stack of 64, because the loop runs only while more than 64 remain.
     */
    public void giveCoinItem(Player player, int amount) {
        // getItemToken returns a clone, so the setAmount calls below leave the plugin's template
        // unchanged.
        ItemStack tokenItem = MobCoinsPlugin.getInstance().getItemToken();
        int stacksToGive = 0;
        while (amount > 64) {
            stacksToGive++;
            amount -= 64;
        }
        while (stacksToGive > 0) {
            tokenItem.setAmount(64);
            if (player.getInventory().firstEmpty() != -1) {
                player.getInventory().setItem(player.getInventory().firstEmpty(), tokenItem);
                player.updateInventory();
            } else player.getWorld().dropItem(player.getLocation(), tokenItem);
            stacksToGive--;
        }
        tokenItem.setAmount(amount);
        if (player.getInventory().firstEmpty() != -1) {
            player.getInventory().setItem(player.getInventory().firstEmpty(), tokenItem);
            player.updateInventory();
        } else player.getWorld().dropItem(player.getLocation(), tokenItem);
        stacksToGive--;
    }

    public ItemStack getCoinItem() {
        return MobCoinsPlugin.getInstance().getItemToken();
    }

    public void withdrawCoins(Player p, int amount) {
        // The balance is checked before any items are given, so a short balance produces only the
        // NOT-ENOUGH-COINS-WITHDRAW message.
        if (hasCoins(p, amount)) {
            giveCoinItem(p, amount);
            removeCoins(p, amount);
            Message.sendMessage(p, Message.generate("COIN-WITHDRAW").replace("%amount%", amount), true);
            ConfigUtils.getInstance().playSound(p, "withdrawCoins");
        } else
            Message.sendMessage(p, Message.generate("NOT-ENOUGH-COINS-WITHDRAW").replace("%amount%", amount), true);
    }

    public void depositCoins(Player p, int amount) {
        // The int amount selects the deprecated int overload, which widens to long. Because the
        // reason is fixed and non-empty, the player gets COIN-ADDED-REASON and the addCoins sound.
        MobCoinAPI.getInstance().addCoins(p, amount, "Deposit");
    }

    /**
     * A mob type counts only if the configured chance map has an entry for it.
     */
    public boolean isCoinMob(EntityType type) {
        return ConfigUtils.getInstance().getMobChances().containsKey(type);
    }
}
