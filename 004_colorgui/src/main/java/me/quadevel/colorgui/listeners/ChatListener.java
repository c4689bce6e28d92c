package me.quadevel.colorgui.listeners;

import static me.quadevel.colorgui.ColorGUI.instance;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {

        // Declares Variables.
        Player player = event.getPlayer();
        String playerId = player.getUniqueId().toString();
        String message = event.getMessage();
        // Runs off the main thread while reading the shared data configuration.
        String color = instance.colordata.getString("players." + playerId + ".color");

        // This condition will check to see if the player is even inside the color-data.yml, if they are not it will continue.
        if (instance.colordata.getString("players." + playerId) != null) {

            // This condition will check to see if the player has a color in the color-data.yml using a keyword.
            if (instance.colordata.getString("players." + playerId + ".color").contains("none")) {
                // "none" is the reset marker written on first join and by the reset item. Any
                // stored value containing that text is left uncolored.
                return;
            }

            // Prefixes the stored code before translating. For example, "&c" + "hi" becomes red
            // "hi", and any & codes the player typed are translated too.
            event.setMessage(ChatColor.translateAlternateColorCodes('&', color + message));

        }

    }

}
