/*
 * One buyable entry at Categories.<category>.Items.<name>, with its icon, price and console
 * commands. getMenuItem wraps it in a MenuItem whose click closes the menu, checks and takes
 * coins, and runs redeemPurchase. The icon's %price% is replaced by the formatted price.
 */
package org.tordera.mobcoins.model;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.tordera.mobcoins.MobCoinAPI;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.menus.Menu;
import org.tordera.mobcoins.menus.MenuItem;
import org.tordera.mobcoins.util.ItemStackUtils;
import org.tordera.mobcoins.util.Message;
import org.tordera.mobcoins.util.Sounds;

public class ShopItem {

    private String shopCategory;
    private String itemName;

    private List<String> commands;
    private long price;
    private ItemStack item;

    public ShopItem(String category, String name){
        shopCategory = category;
        itemName = name;

        FileConfiguration config = MobCoinsPlugin.getInstance().getConfig();
        commands = config.getStringList("Categories."+category+".Items."+name+".commands");
        item = ItemStackUtils.load(config.getConfigurationSection("Categories."+category+".Items."+name).getValues(true));
        price = config.getLong("Categories."+category+".Items."+name+".price");
    }

    public ItemStack getItem(){
        // Returns a copy so callers cannot change the stored icon.
        return item.clone();
    }

    public List<String> getCommands(){
        return commands;
    }

    public long getPrice(){
        return price;
    }

    public MenuItem getMenuItem(Player player){
        MenuItem menuItem = new MenuItem((clickPlayer, clickType, clickedItem) -> {
            Menu menu = clickedItem.getMenu();
            // Bypassing the close behaviour keeps ConfigMenu.onClose from reopening the parent
            // menu, and the flag is reset right after.
            menu.setBypassMenuCloseBehaviour(true);
            menu.closeMenu(player);
            menu.setBypassMenuCloseBehaviour(false);

            // A short balance plays a sound, shows the notEnoughCoins status icon for 20 ticks and
            // charges nothing.
            if(!MobCoinAPI.getInstance().hasCoins(player, price)){
                Sounds.playConfigSound(player, "failedPurchase");
                clickedItem.setTemporaryIcon(MenuItem.getStatusIcon("notEnoughCoins"), 20);
                return;
            }
            MobCoinAPI.getInstance().removeCoins(clickPlayer, price);
            Sounds.playConfigSound(player, "successfulPurchase");
            Message.sendMessage(player, Message.generate("PURCHASE-SUCCESSFUL").replace("%item%", itemName), true);
            redeemPurchase(player);
        }, (owner ) -> this.item, player);

        // NumberFormat uses the default locale, so 1500 may read 1,500.
        menuItem.setPlaceholder("%price%", NumberFormat.getInstance().format(price));

        return menuItem;
    }

    public void redeemPurchase(Player player){
        // Works on a copy so the stored commands keep %player% for later buyers; each command runs
        // as the console.
        List<String> commands = new ArrayList<>(this.commands);
        commands.replaceAll(s -> s.replace("%player%", player.getName()));
        commands.forEach(command -> Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command));
    }

    public String getCategory(){
        return shopCategory;
    }

    public String getName(){
        return itemName;
    }
}
