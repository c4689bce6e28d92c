/*
 * Broadcasts a staff message to the whole server. The arguments are joined, framed by blank lines,
 * and prefixed with the configured broadcast.prefix and broadcast.color, and then the configured
 * sound plays for every online player. There is no sender type check, so the console can use it
 * too. With no arguments the sender gets broadcast.failure, and without broadcast.use the sender
 * gets messages.nopermission.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.utils.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("broadcast.use")) {
            if (args.length >= 1) {
                String msg = "";
                // Each argument is followed by one space, so ["Hi", "all"] becomes "Hi all " with
                // a trailing space.
                for (int i = 0; i < args.length; i++) {
                    msg = msg + args[i] + " ";
                }
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(Chat.colorize(Core.getInst().getConfig().getString("broadcast.prefix")) + Chat.colorize(Core.getInst().getConfig().getString("broadcast.color")) + Chat.colorize(msg));
                Bukkit.broadcastMessage(" ");
                for (Player players : Bukkit.getOnlinePlayers()) {
                    // Sound.valueOf needs the exact enum constant name in broadcast.sound; any
                    // other value throws IllegalArgumentException after the text has already been
                    // broadcast.
                    players.playSound(players.getLocation(), Sound.valueOf(Core.getInst().getConfig().getString("broadcast.sound")), 1f, 1f);
                }
            } else {
                Chat.tell(sender, Core.getInst().getConfig().getString("broadcast.failure"));
            }
        } else {
            Chat.tell(sender, Core.getInst().getConfig().getString("messages.nopermission"));
        }
        return false;
    }
}
