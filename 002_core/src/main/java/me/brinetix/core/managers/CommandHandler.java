/*
 * Runs each entry in the core's command list whose name matches the received command if the sender
 * has its permission, and otherwise sends the configured no-permission message.
 */
package me.brinetix.core.managers;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandHandler implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Every entry is checked with no early exit, so entries that share a name all run.
            Core.getInstance().getCmdList().forEach(cmd -> {
                if (command.getName().equals(cmd.name())) {
                    if (command.getName().equals(cmd.name())) {
                        if (sender.hasPermission(cmd.permission())) {
                            cmd.onCommand(sender, args);
                        } else {
                            Chat.tell(sender, Core.getInstance().getConfig().getString("messages.nopermission"));
                        }
                    }
                }
            });
        // Returning true keeps Bukkit from showing the usage text, even when nothing matched.
        return true;
    }
}
