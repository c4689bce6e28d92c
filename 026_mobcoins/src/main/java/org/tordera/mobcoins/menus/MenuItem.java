/*
 * Models one clickable slot in a Menu: an action run on click and an OwnedItemStack that renders
 * the icon for a player on each getItemStack call. Menu links itself through addToMenu and
 * removeFromMenu, and setItemStack with update pushes a new icon back into that menu at the stored
 * slot. Helpers swap icons for a timed period, replace placeholders in a rendered icon and load
 * status icons from config. MetaTextPart edits the display name and lore of a base item and writes
 * them back according to its ItemTextType.
 */
package org.tordera.mobcoins.menus;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.util.ItemStackUtils;
import org.tordera.mobcoins.util.Util;

public class MenuItem {

    private Menu menu;
    private int slot;
    private MenuAction menuAction;
    private OwnedItemStack itemStack;

    /**
     * The player icons are rendered for, and the player passed to the action when onClick gets no
     * player.
     */
    private Player player;

    public MenuItem(MenuAction action, OwnedItemStack stack, Player ownedPlayer) {
        this.menuAction = action;
        itemStack = stack;
        this.player = ownedPlayer;
    }

    protected void addToMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Clears the link only when the given menu is the one currently held, so removal from another
     * menu keeps the current link.
     */
    protected void removeFromMenu(Menu menu) {
        if (this.menu == menu)
            this.menu = null;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Menu getMenu() {
        return menu;
    }

    public int getSlot() {
        return slot;
    }

    public void setMenuAction(MenuAction action) {
        menuAction = action;
    }

    /**
     * With update true and a linked menu, the item is added again at getSlot() and the menu is
     * refreshed; with no menu or update false only the supplier is replaced.
     */
    public void setItemStack(OwnedItemStack stack, boolean update) {
        itemStack = stack;
        if (update) {
            if (getMenu() != null) {
                getMenu().addMenuItem(this, getSlot());
                getMenu().updateMenu();
            }
        }
    }

    public void setItemStack(OwnedItemStack stack) {
        setItemStack(stack, false);
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void onClick(Player player, InventoryClickType clickType) {
        menuAction.onAction(player, clickType, this);
    }

    public void onClick(InventoryClickType clickType) {
        menuAction.onAction(player, clickType, this);
    }

    public ItemStack getItemStack() {
        return itemStack.getItemStack(player);
    }

    public static enum ItemTextType {
        DISPLAY_NAME,
        LORE,
        BOTH
    }

    /**
     * Only a SKULL_ITEM with durability 3 that already has meta gets the owner; any other item, or
     * null, is returned unchanged. Each getItemStack call renders the supplier again, so the
     * edited stack is frozen into a constant supplier afterwards, without refreshing any menu.
     */
    public static MenuItem setPlayerHead(MenuItem item, String playerName) {
        if (item != null) {
            if (item.getItemStack().getType() == Material.SKULL_ITEM && item.getItemStack().getDurability() == 3) {
                ItemStack stack = item.getItemStack();
                if (!stack.hasItemMeta()) return item;
                ItemMeta meta = stack.getItemMeta();
                ((SkullMeta) meta).setOwner(playerName);
                stack.setItemMeta(meta);
                item.setItemStack(p -> stack);
                return item;
            }
            return item;
        }
        return item;
    }

    public static class MetaTextPart {
        public String displayName = null;
        public ItemStack baseItem;
        public ItemTextType type;
        public List<String> lore = null;
        public Optional<ItemMeta> meta = Optional.empty();

        public MetaTextPart(ItemStack baseItem, ItemTextType type) {
            this.baseItem = baseItem;
            this.type = type;
            loadMeta();
        }

        /**
         * Fields already set are kept, so this only fills a null display name or lore; the meta is
         * stored even when it has neither.
         */
        public void loadMeta() {
            if (baseItem == null) return;
            if (!baseItem.hasItemMeta()) return;
            ItemMeta meta = baseItem.getItemMeta();
            if (meta.hasDisplayName() && displayName == null)
                displayName = meta.getDisplayName();
            if (meta.hasLore() && lore == null)
                lore = meta.getLore();
            this.meta = Optional.of(meta);
        }

        /**
         * Both arguments go through toString and are replaced literally, then color is applied; it
         * returns this so calls can be chained.
         */
        public MetaTextPart replace(Object placeholder, Object key) {
            if (displayName != null) {
                displayName = displayName.replace(placeholder.toString(), key.toString());
                displayName = Util.color(displayName);
            }
            if (lore != null) {
                lore = lore.stream().map(line -> line.replace(placeholder.toString(), key.toString())).map(Util::color).collect(Collectors.toList());
            }
            return this;
        }

        public String getDisplayName() {
            return displayName;
        }

        public List<String> getLore() {
            return lore;
        }

        /**
         * Writes nothing when the meta had no display name or no text was loaded, so a name is
         * never added to an item that lacked one.
         */
        public void setDisplayName(ItemMeta meta) {
            if (!meta.hasDisplayName() || displayName == null) return;
            meta.setDisplayName(displayName);
        }

        public void setLore(ItemMeta meta) {
            if (!meta.hasLore() || lore == null) return;
            meta.setLore(lore);
        }

        public void setBaseItem(ItemStack item) {
            baseItem = item;
        }

        public void setOwner(String owner) {
            meta.ifPresent(meta -> ((SkullMeta) meta).setOwner(owner));
        }

        /**
         * Without meta the base item is returned as is. BOTH falls to the default branch and
         * writes both name and lore; the base item itself is changed and returned, not a copy.
         */
        public ItemStack getItem() {
            if (!this.meta.isPresent()) return baseItem;
            ItemMeta meta = this.meta.get();
            switch (type) {
                case DISPLAY_NAME: {
                    setDisplayName(meta);
                    break;
                }
                case LORE: {
                    setLore(meta);
                    break;
                }
                default: {
                    setDisplayName(meta);
                    setLore(meta);
                }
            }
            baseItem.setItemMeta(meta);
            return baseItem;
        }

    }

    /**
     * With preventClick, clicks do nothing until the restore. timeout is a delay in server ticks
     * as taken by runTaskLater. The fallback action is captured before any swap, so the restore
     * uses the action held at call time.
     */
    public void setTemporaryIcon(OwnedItemStack icon, long timeout, OwnedItemStack replaceWith, boolean preventClick, MenuAction replaceAction) {
        MenuAction newAction = replaceAction != null ? replaceAction : menuAction;
        if (preventClick) {
            setMenuAction((player, clickType, item) -> {
            });
        }
        // Read before setItemStack below changes itemStack, so a null replaceWith restores the
        // previous icon.
        final OwnedItemStack replacement = (replaceWith == null ? itemStack : replaceWith);
        setItemStack(icon, true);
        // After the delay the action is reset only when it was blocked, then the saved icon is
        // pushed back into the menu.
        Bukkit.getScheduler().runTaskLater(MobCoinsPlugin.getInstance(), () -> {
            if (preventClick) {
                setMenuAction(newAction);
            }
            setItemStack(replacement, true);
        }, timeout);
    }

    public void setTemporaryIcon(OwnedItemStack icon, long timeout, OwnedItemStack replaceWith) {
        setTemporaryIcon(icon, timeout, replaceWith, true, null);
    }

    public void setTemporaryIcon(OwnedItemStack icon, long timeout) {
        setTemporaryIcon(icon, timeout, null);
    }

    public MenuAction getMenuAction() {
        return menuAction;
    }

    /**
     * The config section Options.StatusItems.<type> is read each time the icon is rendered, not
     * when this method is called.
     */
    public static OwnedItemStack getStatusIcon(String type) {
        return player -> {
            return ItemStackUtils.load(MobCoinsPlugin.getInstance().getConfig().getConfigurationSection("Options.StatusItems." + type).getValues(true), player);
        };
    }

    @FunctionalInterface
    public interface MenuAction {
        public void onAction(Player player, InventoryClickType clickType, MenuItem item);
    }

    @FunctionalInterface
    public interface OwnedItemStack {
        public ItemStack getItemStack(Player player);
    }

    /**
     * An item whose click action does nothing.
     */
    public static class UnclickableMenuItem extends MenuItem {

        public UnclickableMenuItem(OwnedItemStack item, Player player) {
            super((player2, clickType, clickedItem) -> {
            }, item, player);
        }
    }

    /**
     * Renders the icon for the owning player, replaces key with value in the name and lore, and
     * recolors them. key goes through String.replaceAll, so it is read as a regular expression.
     * The edited stack then replaces the supplier, so later renders return that same stack instead
     * of loading again. Items without meta are left as they are.
     */
    public MenuItem setPlaceholder(String key, String value) {
        ItemStack item = getItemStack();
        if (item == null) return this;
        if (!item.hasItemMeta()) return this;
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) {
            String displayName = meta.getDisplayName();

            displayName = displayName.replaceAll(key, value);
            displayName = Util.color(displayName);

            meta.setDisplayName(displayName);
        }
        if (meta.hasLore()) {
            List<String> lore = meta.getLore();
            lore.replaceAll(line -> line.replaceAll(key, value));
            lore.replaceAll(Util::color);

            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        itemStack = player -> item;
        return this;
    }

}
