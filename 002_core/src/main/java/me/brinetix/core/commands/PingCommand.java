/*
 * Answers the ping command. With no argument it reports the sender's own ping, which needs a
 * player sender; otherwise it looks up the named online player. Every reply is a config template
 * under ping.* with %ping% and %player% filled in, and Chat.tell translates its colour codes.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Shows the sender's own ping, or that of a named online player.
 */
public class PingCommand implements CommandExecutor {
    /**
     * Used only to read the reply templates from the plugin's config.
     */
    private final Core plugin;

    public PingCommand(Core plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("Console can not execute this command!");
                return true;
            }
            Chat.tell(sender, this.plugin.getConfig().getString("ping.self").replace("%ping%", String.valueOf(((Player) sender).getPing())));
            return true;
        }
        // Arguments after the first are ignored, and a name with no online player takes the
        // not-found reply.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            Chat.tell(sender, this.plugin.getConfig().getString("ping.notfound").replace("%player%", args[0]));
            return true;
        }
        Chat.tell(sender, this.plugin.getConfig().getString("ping.others").replace("%player%", target.getName()).replace("%ping%", String.valueOf(target.getPing())));
        return true;
    }
}
