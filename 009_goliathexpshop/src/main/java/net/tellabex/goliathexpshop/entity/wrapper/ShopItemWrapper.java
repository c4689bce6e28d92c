/*
 * Holds one shop entry: its price, a display name, the item shown in the shop and a list of
 * console commands. The shop GUI reads the price and display item to draw the entry, and calls
 * runPurchaseCommands only after the player has paid.
 */
package net.tellabex.goliathexpshop.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ShopItemWrapper
{
    private final ItemStackWrapper displayItem;
    private final List<String> commandsToRun;
    private final String cmdDisplayName;
    private final int price;

    public ShopItemWrapper(final int price, final String cmdDisplayName, final List<String> commandsToRun, final ItemStackWrapper itemStackWrapper) {
        this.price = price;
        this.cmdDisplayName = cmdDisplayName;
        this.commandsToRun = commandsToRun;
        this.displayItem = itemStackWrapper;
    }

    public int getPrice() {
        return this.price;
    }

    public ItemStackWrapper getDisplayItem(){ return this.displayItem; }

    public String getCmdDisplayName(){ return this.cmdDisplayName; }

    public void runPurchaseCommands(final Player player){
        // Runs each command from the console sender, in list order, with every "{player}" replaced
        // by the buyer's name.
        this.commandsToRun.forEach(command -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{player}", player.getName())));
    }
}
