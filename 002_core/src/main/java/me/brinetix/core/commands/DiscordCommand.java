/*
 * Sends the text configured at links.discord to a player holding the links.discord permission; the
 * console and players without that permission get messages.nopermission.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || !sender.hasPermission("links.discord")) {
            Chat.tell(sender, Core.getInst().getConfig().getString("messages.nopermission"));
            return false;
        }
        Player player = (Player) sender;
        Chat.tell(player, Core.getInst().getConfig().getString("links.discord"));
        // Returning false here, as in the denied branch, makes Bukkit also show the command's
        // usage text when plugin.yml defines one.
        return false;
    }
}
