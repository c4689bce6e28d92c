/*
 * Reloads the plugin configuration for a player holding core.reload and confirms with
 * messages.reload; the console and players without the permission get messages.nopermission.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || !sender.hasPermission("core.reload")) {
            Chat.tell(sender, Core.getInst().getConfig().getString("messages.nopermission"));
            return false;
        }
        Core.getInst().reloadConfig();
        Player player = (Player) sender;
        // The confirmation is read after reloadConfig, so it comes from the freshly loaded file.
        Chat.tell(player, Core.getInst().getConfig().getString("messages.reload"));
        return false;
    }
}
