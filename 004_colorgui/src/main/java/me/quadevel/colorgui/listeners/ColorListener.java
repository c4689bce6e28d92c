package me.quadevel.colorgui.listeners;

import static me.quadevel.colorgui.ColorGUI.instance;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The menu is recognised only by comparing the clicked inventory's title with the configured
 * title.
 */
@SuppressWarnings("deprecation")

public class ColorListener implements Listener {

    @EventHandler
    private void onClick(InventoryClickEvent event) {

        // Declares Variables.
        Player player = (Player) event.getWhoClicked();
        String playerId = player.getUniqueId().toString();
        int slot = event.getSlot();
        // The slot is used as the config key, which matches how ColorCommand places items by key.
        String color = instance.getConfig().getString("colors." + slot + ".color");

        // Clicks outside of any inventory have no clicked inventory.
        if (event.getClickedInventory() == null) {
            return;
        }

        // Shift-clicks in the player's own inventory while the menu is open are cancelled too, so items cannot be shifted into it.
        if (event.isShiftClick() && event.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gui.options.title")))) {
            event.setCancelled(true);
        }

        // The Title declared here will control whether or not the code works, basically a validity check.
        if (event.getClickedInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gui.options.title")))) {

            // Cancelled before any early return, so nothing can be taken out of the menu.
            event.setCancelled(true);

            // Ignores items without a type, item meta or display name.
            if (event.getCurrentItem().getType() == null || !event.getCurrentItem().hasItemMeta() ||
                    !event.getCurrentItem().getItemMeta().hasDisplayName()) {
                // Filler items get no display name, so clicks on them end here after the cancel.
                return;
            }

            // This condition allows the inventory to exit upon selection of a color based on the config value.
            if (instance.getConfig().getBoolean("gui.options.click-close-inventory")) {
                player.closeInventory();
            }

            // Any item other than a stained glass pane resets the player's color.
            if (event.getCurrentItem().getType() != Material.STAINED_GLASS_PANE) {

                // Any item that is not a stained glass pane writes the "none" marker that
                // ChatListener skips on.
                instance.colordata.set("players." + playerId + ".color", "none");
                instance.saveData();

                for (String message : instance.getConfig().getStringList("messages.color-reset")) {

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message)
                            .replaceAll("<color>", ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("colors." + slot + ".name"))));

                }

            } else {

                // Sets the player's color and saves the data, also sends a confirmation message.
                instance.colordata.set("players." + playerId + ".color", color);
                instance.saveData();

                for (String message : instance.getConfig().getStringList("messages.selected")) {

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message)
                            .replaceAll("<color>", ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("colors." + slot + ".name"))));

                }

            }

        }

    }

}
