/*
 * Starts a timed GG wave. With core.admin and the argument start, it broadcasts start_message and
 * stores an end time in the plugin, which ChatListener checks on each chat message. It also
 * schedules end_message for when the wave ends. Every path returns true, so Bukkit never adds its
 * own usage text.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GGWaveCommand implements CommandExecutor {
    private final Core plugin;

    public GGWaveCommand(Core plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("core.admin")) {
            ChatUtils.message(sender, Core.getInst().getConfig().getString("messages.nopermission"));
            return true;
        }
        // Anything other than a first argument of start, in any letter case, stops here with the
        // usage line.
        if (args.length < 1 || !args[0].equalsIgnoreCase("start")) {
            ChatUtils.message(sender, "&4Usage: &c/ggwave start");
            return true;
        }

        String subCommand = args[0].toLowerCase();
        byte action = -1;
        switch (subCommand) {
            case "start":
                action = 1;
                break;
            default:
                break;
        }
        switch (action) {
            case 1:
                Bukkit.broadcastMessage(ChatUtils.color(this.plugin.getConfig().getString("start_message")));
                Long duration = this.plugin.getConfig().getLong("duration");
                // The end time is an absolute millisecond timestamp: with duration 60 it is now
                // plus 60000, and GG messages are rewritten until the clock passes it.
                this.plugin.setTimeLeft(System.currentTimeMillis() + duration * 1000L);
                Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
                    Bukkit.broadcastMessage(ChatUtils.color(this.plugin.getConfig().getString("end_message")));
                }, 20L * duration);
                break;
            default:
                ChatUtils.message(sender, "&4Usage: &c/ggwave start");
                break;
        }
        return true;
    }
}
