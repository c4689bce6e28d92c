package me.quadevel.colorgui.listeners;

import static me.quadevel.colorgui.ColorGUI.instance;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();
        String playerId = player.getUniqueId().toString();
        instance.colordata.getString("players." + playerId + ".color");

        // Only players with no entry under their UUID get the "none" marker, so an existing choice
        // survives rejoining.
        if (instance.colordata.getString("players." + playerId) == null) {
            instance.colordata.set("players." + playerId + ".color", "none");
            instance.saveData();
        }

    }

}
