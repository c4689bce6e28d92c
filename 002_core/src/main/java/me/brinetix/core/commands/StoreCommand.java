/*
 * Sends the text configured at links.store to a player holding the links.store permission; the
 * console and players without that permission get messages.nopermission.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StoreCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || !sender.hasPermission("links.store")) {
            Chat.tell(sender, Core.getInst().getConfig().getString("messages.nopermission"));
            return false;
        }
        Player player = (Player) sender;
        Chat.tell(player, Core.getInst().getConfig().getString("links.store"));
        // Returning false on both paths makes Bukkit also print the command's usage text when
        // plugin.yml defines one.
        return false;
    }

}
