/*
 * Reacts only to clicks and closes on inventories whose holder is a Menu, and ignores all others.
 * Menus respond only once this listener is registered.
 */
package org.tordera.mobcoins.menus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Cancels every click while a Menu is open, and hands clicks on its slots to the item there and
 * its closing to its close behaviour.
 */
public class MenuAPI implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getInventory().getHolder() instanceof Menu) || !(e.getWhoClicked() instanceof Player)) return;
        // Cancelled before the slot check, so clicks in the player's own inventory below the menu
        // are blocked too and nothing can be moved.
        e.setCancelled(true);
        Menu menu = (Menu) e.getInventory().getHolder();
        // Raw slots from 0 up to the menu's size are the menu's own. Negative values (outside the
        // window) and larger ones (the player's inventory) reach no item.
        if (e.getRawSlot() < 0 || e.getRawSlot() >= e.getInventory().getSize()) return;
        MenuItem item = menu.getMenuItem(e.getRawSlot());
        if (item != null) item.onClick((Player) e.getWhoClicked(), InventoryClickType.fromClickType(e.getClick()));
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!(e.getInventory().getHolder() instanceof Menu) || !(e.getPlayer() instanceof Player)) return;
        Menu menu = (Menu) e.getInventory().getHolder();
        if (menu.getMenuCloseBehaviour() != null) {
            // The bypass flag is passed through, and the behaviour decides what to do with it.
            menu.getMenuCloseBehaviour().onClose((Player) e.getPlayer(), menu, menu.bypassMenuCloseBehaviour());
        }
    }
}
