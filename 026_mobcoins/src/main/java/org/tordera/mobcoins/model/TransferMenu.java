/*
 * The MainMenu screen, which has no parent. Configured items do nothing on click, and each
 * category's current offers are added at their own slots after them.
 */
package org.tordera.mobcoins.model;

import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.menus.MenuItem;

public class TransferMenu extends ConfigMenu {

    public TransferMenu(Player player) {
        super(player, "MainMenu");
    }

    @Override
    public void loadItems() {
        // Runs inside the ConfigMenu constructor, after loadMenu and before fillBorders, so shop
        // slots are taken before the border fills the rest.
        super.loadItems();

        CategoryManager manager = MobCoinsPlugin.getInstance().getCategoryManager();
        List<Category> categories = manager.getCategories();

        for (Category cat : categories) {
            Map<Integer, ShopItem> items = cat.getCurrentItems();
            items.forEach((slot, item) -> {
                menu.addMenuItem(item.getMenuItem(player), slot);
            });
        }

    }

    @Override
    MenuItem.MenuAction getMenuAction(String itemName) {
        return (player, clickType, clickedItem) -> {

        };
    }
}
