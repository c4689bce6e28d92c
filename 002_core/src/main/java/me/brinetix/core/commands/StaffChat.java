/*
 * Toggles a private staff channel. The command adds or removes the player's name in the shared
 * static list, and the chat listener diverts messages from listed players to every online player
 * holding staffchat.use. Names rather than Player objects are stored, and because a name is added
 * only when absent, the list holds no duplicates. Only players can run the command.
 */
package me.brinetix.core.commands;

import java.util.ArrayList;
import java.util.List;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChat implements CommandExecutor, Listener {

    public static List<String> staffchat = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Console can not execute this command!");
            return false;
        }

        Player player = (Player) sender;

        // A listed player is always removed, even after losing staffchat.use, so they can still
        // leave the channel; an unlisted player without the permission gets the no-permission text
        // and false.
        if (!player.hasPermission("staffchat.use") || staffchat.contains(player.getName())) {
            if (staffchat.contains(player.getName())) {
                staffchat.remove(player.getName());
                player.sendMessage(Utils.toColor(Core.getInst().getConfig().getString("staffchat.disabled")));
                return true;
            }
            player.sendMessage(Utils.toColor(Core.getInst().getConfig().getString("messages.nopermission")));
        } else {
            staffchat.add(player.getName());
            player.sendMessage(Utils.toColor(Core.getInst().getConfig().getString("staffchat.enabled")));
            return true;
        }
        return false;
    }


    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        if (staffchat.contains(player.getName())) {
            // Cancelling hides the message from public chat, and the staff copy is built below
            // instead.
            e.setCancelled(true);
            for (Player players : Bukkit.getOnlinePlayers()) {
                if (players.hasPermission("staffchat.use")) {
                    // The whole string, including the player's own text, passes through
                    // Utils.toColor, and the sender also receives the copy when they hold
                    // staffchat.use.
                    players.sendMessage(Utils.toColor(Core.getInst().getConfig().getString("staffchat.prefix") + player.getName() + " &f" + Core.getInst().getConfig().getString("staffchat.color") + e.getMessage()));
                }
            }
        }
    }
}
