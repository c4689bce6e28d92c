/*
 * Announces a donation for a named online player. Each line of Donation.message is broadcast with
 * %player% replaced, a PlayerDonationEvent is fired for that player, and Donation.sound plays for
 * everyone online. The console may always run it, while players need core.admin. Zero arguments,
 * or more than one, show the Donation.usage lines to the sender. When the named player is not
 * online, the console gets the raw message lines and the sound still plays, while an admin player
 * gets the usage lines instead.
 */
package me.brinetix.core.commands;

import me.brinetix.core.Core;
import me.brinetix.core.listeners.PlayerDonationEvent;
import me.brinetix.core.utils.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DonateCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders skip the permission check entirely.
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                for (String i : Core.getInstance().getConfig().getStringList("Donation.usage")) {
                    sender.sendMessage(Chat.colorize(i));
                }
            } else if (args.length == 1) {
                // Bukkit.getPlayer resolves only online players, so an offline name lands in the
                // null branch.
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    for (String j : Core.getInstance().getConfig().getStringList("Donation.message")) {
                        Bukkit.broadcastMessage(Chat.colorize(j).replace("%player%", target.getName()));
                    }
                    // The event is fired after the announcement lines are broadcast, so its
                    // listeners run once players have already seen the text.
                    Bukkit.getPluginManager().callEvent(new PlayerDonationEvent(target));
                    for(Player players : Bukkit.getOnlinePlayers()) {
                        // Sound.valueOf needs an exact Sound constant name in Donation.sound; any
                        // other value throws IllegalArgumentException after the messages and event
                        // have already gone out.
                        players.playSound(players.getLocation(), Sound.valueOf(Core.getInst().getConfig().getString("Donation.sound")), 1f, 1f);
                    }
                } else if (target == null) {
                    // Here the lines go only to the sender, and %player% is left as written
                    // because no player name is known.
                    for (String j : Core.getInstance().getConfig().getStringList("Donation.message")) {
                        sender.sendMessage(Chat.colorize(j));
                    }
                    for(Player players : Bukkit.getOnlinePlayers()) {
                        players.playSound(players.getLocation(), Sound.valueOf(Core.getInst().getConfig().getString("Donation.sound")), 1f, 1f);
                    }
                }
            } else {
                for (String i : Core.getInstance().getConfig().getStringList("Donation.usage")) {
                    sender.sendMessage(Chat.colorize(i));
                }
            }
        } else if (sender instanceof Player) {
            Player p = (Player) sender;

            // Players are held to core.admin; without it they get only the colorized
            // messages.nopermission text.
            if (p.hasPermission("core.admin")) {
                if (args.length == 0) {
                    for (String j : Core.getInstance().getConfig().getStringList("Donation.usage")) {
                        p.sendMessage(Chat.colorize(j));
                    }
                } else if (args.length == 1) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        for (String k : Core.getInstance().getConfig().getStringList("Donation.message")) {
                            Bukkit.broadcastMessage(Chat.colorize(k).replace("%player%", target.getName()));
                        }
                        Bukkit.getPluginManager().callEvent(new PlayerDonationEvent(target));
                        for(Player players : Bukkit.getOnlinePlayers()) {
                            players.playSound(players.getLocation(), Sound.valueOf(Core.getInst().getConfig().getString("Donation.sound")), 1f, 1f);
                        }
                    } else if (target == null) {
                        // An admin who names an offline player gets the usage lines rather than
                        // the announcement, and no sound plays.
                        for (String k : Core.getInstance().getConfig().getStringList("Donation.usage")) {
                            p.sendMessage(Chat.colorize(k));

                        }
                    }
                } else {

                    for (String j : Core.getInstance().getConfig().getStringList("Donation.usage")) {
                        p.sendMessage(Chat.colorize(j));
                    }

                }
            } else {
                p.sendMessage(Chat.colorize(Core.getInstance().getConfig().getString("messages.nopermission")));

            }
        }
        return false;
    }
}
