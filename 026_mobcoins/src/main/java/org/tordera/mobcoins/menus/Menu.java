/*
 * Owns one chest inventory with this Menu as its holder, which is how MenuAPI recognises it. A
 * slot-to-item map is copied into the inventory's slots. Items learn their menu and slot through
 * addToMenu and setSlot, and updateMenu copies every item's current stack in again after items
 * change. Opening and closing act on this one inventory, so every player who opens the menu sees
 * the same contents.
 */
package org.tordera.mobcoins.menus;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest inventory of MenuItems by slot. MenuAPI hands its clicks to the items and its closing
 * to the close behaviour.
 */
public class Menu implements InventoryHolder {

    private String configName;
    private Inventory inventory;
    private Map<Integer, MenuItem> items = new HashMap<>();
    private MenuCloseBehaviour menuCloseBehaviour;
    private boolean bypassMenuCloseBehaviour;

    public Menu(String title, int rows, String configName) {
        this.configName = configName;
        // rows * 9 slots, so 3 rows give 27. Bukkit accepts only multiples of 9, up to 54.
        inventory = Bukkit.createInventory(this, rows * 9, title);
    }

    /**
     * One item may stand in several slots; its slot is the last one it was added at.
     */
    public void addMenuItem(MenuItem item, int slot) {
        // When a slot is overwritten, the old item is told to leave this menu only if it is a
        // different item standing in no other slot. For example, an item in slots 0 and 1 stays
        // attached when slot 0 is replaced.
        MenuItem old = items.put(slot, item);
        if (old != null && old != item && !items.containsValue(old)) old.removeFromMenu(this);
        item.addToMenu(this);
        item.setSlot(slot);
        inventory.setItem(slot, item.getItemStack());
    }

    public MenuItem getMenuItem(int slot) {
        return items.get(slot);
    }

    public void updateMenu() {
        items.forEach((slot, item) -> inventory.setItem(slot, item.getItemStack()));
    }

    public void fillEmptySlots(MenuItem item) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            // Only slots with no item are filled, so placed items are kept. Because each fill goes
            // through addMenuItem, the filler's slot ends as the last empty one.
            if (!items.containsKey(slot)) addMenuItem(item, slot);
        }
    }

    public void openMenu(Player player) {
        player.openInventory(inventory);
    }

    public void closeMenu(Player player) {
        // Closes only when this inventory is the player's top one, so a player looking at
        // something else is left alone.
        if (player.getOpenInventory().getTopInventory() == inventory) player.closeInventory();
    }

    public void setMenuCloseBehaviour(MenuCloseBehaviour menuCloseBehaviour) {
        this.menuCloseBehaviour = menuCloseBehaviour;
    }

    public MenuCloseBehaviour getMenuCloseBehaviour() {
        return menuCloseBehaviour;
    }

    public void setBypassMenuCloseBehaviour(boolean bypassMenuCloseBehaviour) {
        this.bypassMenuCloseBehaviour = bypassMenuCloseBehaviour;
    }

    public boolean bypassMenuCloseBehaviour() {
        return bypassMenuCloseBehaviour;
    }

    public boolean hasConfigName() {
        return configName != null;
    }

    public String getConfigName() {
        return configName;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @FunctionalInterface
    public interface MenuCloseBehaviour {
        public void onClose(Player player, Menu menu, boolean bypassMenuCloseBehaviour);
    }
}
