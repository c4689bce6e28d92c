/*
 * Base for inventory menus built from the config section at menuPath. The constructor loads the
 * border icon, creates the Menu, adds each configured item with an action supplied by the
 * subclass, then fills the remaining slots with the border. This order matters because each step
 * needs the one before. Closing a menu that has a parent reopens the parent one tick later unless
 * the close was bypassed.
 */
package org.tordera.mobcoins.model;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.menus.Menu;
import org.tordera.mobcoins.menus.MenuItem;
import org.tordera.mobcoins.util.ConfigUtils;
import org.tordera.mobcoins.util.ItemStackUtils;
import org.tordera.mobcoins.util.Sounds;

public abstract class ConfigMenu {

    protected Player player;
    protected String menuPath;
    protected Menu menu;
    protected ItemStack borderItem;
    protected List<MenuItem> menuItems;
    protected Menu parentMenu;

    /**
     * player and menuPath are set before loadMenu and loadItems run. This matters because
     * subclasses override loadItems, which runs during construction, before subclass fields are
     * initialized.
     */
    public ConfigMenu(Player player, String menuPath, Menu parentMenu) {
        this.parentMenu = parentMenu;
        this.player = player;
        this.menuPath = menuPath;
        borderItem = ItemStackUtils.load(MobCoinsPlugin.getInstance().getConfig().getConfigurationSection("Options.Border").getValues(true), player);
        loadMenu();
        loadItems();
        fillBorders();
    }

    public ConfigMenu(Player player, String menuPath) {
        this(player, menuPath, null);
    }

    /**
     * Called once per key under Items to choose what clicking that item does.
     */
    abstract MenuItem.MenuAction getMenuAction(String itemName);

    protected void loadMenu() {
        menu = ConfigUtils.getInstance().getMenu(menuPath, player);
        // Every close goes through onClose with the bypass flag passed by the menu.
        menu.setMenuCloseBehaviour((player2, clickedMenu, bypassCloseBehaviour) -> {
            onClose(bypassCloseBehaviour);
        });
    }

    protected void loadItems() {
        menuItems = MobCoinsPlugin.getInstance().getConfig().getConfigurationSection(menuPath + ".Items").getKeys(false).stream().map(itemName -> {
            String path = menuPath + ".Items." + itemName;
            MenuItem.MenuAction action = getMenuAction(itemName);
            // The icon is loaded from config each time it is rendered, so it is built for the
            // player it is shown to.
            MenuItem item = new MenuItem(action, (player) -> {
                return ItemStackUtils.load(MobCoinsPlugin.getInstance().getConfig().getConfigurationSection(path).getValues(true), player);
            }, player);
            // A list of slots places the same item in every listed slot
            if (MobCoinsPlugin.getInstance().getConfig().get(path + ".slot") instanceof List) {
                MobCoinsPlugin.getInstance().getConfig().getIntegerList(path + ".slot").forEach(slot -> {
                    menu.addMenuItem(item, slot);
                });
            } else {
                // A single slot is stored on the item too, so later setItemStack updates place it
                // there.
                item.setSlot(MobCoinsPlugin.getInstance().getConfig().getInt(path + ".slot"));
                menu.addMenuItem(item, item.getSlot());
            }
            return item;
        }).collect(Collectors.toList());
    }

    protected void fillBorders() {
        // Runs last so only slots left empty by loadItems get the border; clicking a border closes
        // the menu only in a child menu.
        menu.fillEmptySlots(new MenuItem((clickPlayer, clickType, clickedItem) -> {
            if (parentMenu != null) {
                menu.closeMenu(clickPlayer);
            }
        }, (player) -> {
            return borderItem;
        }, player));
    }

    public void open(boolean playSound) {
        if (playSound) {
            String soundName = (parentMenu != null ? "sectionMenuOpen" : "mainMenuOpen");
            Sounds.playConfigSound(player, soundName);
        }
        menu.openMenu(player);
    }

    public void open() {
        open(true);
    }

    /**
     * Deferred by one tick through the scheduler. A bypassed close, such as the one a purchase
     * makes, does not reopen the parent.
     */
    public void onClose(boolean bypass) {
        if (!bypass && parentMenu != null) {
            Bukkit.getScheduler().runTaskLater(MobCoinsPlugin.getInstance(), () -> {
                Sounds.playConfigSound(player, "sectionMenuClose");
                parentMenu.openMenu(player);
            }, 1);
        }
    }

}
