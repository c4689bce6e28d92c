/*
 * Handles the mobcoins command by trying sub-commands in a fixed order and falling back to the
 * configured help text. Admins can reload, trigger a category update, give token items, or add
 * balance to an online player. Players with the player permission can withdraw balance as items.
 * Amounts are parsed with Integer.parseInt; bad numbers or unknown players send INVALID-ARGS and
 * return false. Anything not handled ends by sending each Options.Help line, colour-translated,
 * and returning false.
 */
package org.tordera.mobcoins.commands;

import java.text.NumberFormat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.tordera.mobcoins.MobCoinAPI;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.util.Message;
import org.tordera.mobcoins.util.Util;

public class MobCoinsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mobcoins")) {
            // Admin one-word actions. Any other single word, or a sender without the admin
            // permission, falls through to the checks below.
            if (args.length == 1 && sender.hasPermission("mobcoins.admin")) {
                if (args[0].equalsIgnoreCase("reload")) {
                    MobCoinsPlugin.getInstance().reload();
                    Message.sendMessage(sender, "CONFIG-RELOADED");
                    return true;
                } else if (args[0].equalsIgnoreCase("updateall")) {
                    MobCoinsPlugin.getInstance().getCategoryManager().updateAll();
                    return true;
                }
            }

            // A give from a non-admin also skips the add branch, because add sits in the else of
            // this test, and continues to the player checks.
            if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
                if (sender.hasPermission("mobcoins.admin")) {
                    Player receiver = Bukkit.getPlayer(args[1]);
                    if (receiver != null) {
                        Integer amount;
                        try {
                            amount = Integer.parseInt(args[2]);
                        } catch (NumberFormatException e) {
                            Message.sendMessage(sender, "INVALID-ARGS");
                            return false;
                        }
                        // Gives physical token items without changing anyone's stored balance.
                        MobCoinAPI.getInstance().giveCoinItem(receiver, amount);
                        Message.sendMessage(sender, Message.generate("COIN-GIVEN").replace("%player%", receiver.getName()).replace("%amount%", NumberFormat.getInstance().format(amount)), true);
                        return true;
                    } else {
                        Message.sendMessage(sender, "INVALID-ARGS");
                        return false;
                    }
                }
            } else if (args.length == 3 && args[0].equalsIgnoreCase("add") && sender.hasPermission("mobcoins.admin")) {
                Player receiver = Bukkit.getPlayer(args[1]);
                if (receiver != null) {
                    Integer amount;
                    try {
                        amount = Integer.parseInt(args[2]);
                    } catch (NumberFormatException e) {
                        Message.sendMessage(sender, "INVALID-ARGS");
                        return false;
                    }
                    // The unboxed int reaches the long addCoins through the deprecated int
                    // overload with an empty reason, so the receiver gets COIN-ADDED.
                    MobCoinAPI.getInstance().addCoins(receiver, amount);
                    Message.sendMessage(sender, Message.generate("COIN-GIVEN").replace("%player%", receiver.getName()).replace("%amount%", NumberFormat.getInstance().format(amount)), true);
                    return true;
                } else {
                    Message.sendMessage(sender, "INVALID-ARGS");
                    return false;
                }
            }

            // A console sender with this permission returns false here, before the help text is
            // shown.
            if (sender.hasPermission("mobcoins.player")) {
                if (!(sender instanceof Player)) {
                    return false;
                }

                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("withdraw")) {
                        Integer amount;
                        try {
                            amount = Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            Message.sendMessage(sender, "INVALID-ARGS");
                            return false;
                        }
                        // Zero and negative amounts are rejected here, because withdrawCoins
                        // itself checks only the balance.
                        if (amount < 1) {
                            Message.sendMessage(sender, "INVALID-ARGS");
                            return false;
                        }
                        MobCoinAPI.getInstance().withdrawCoins((Player) sender, amount);
                        return true;
                    }
                }
            }
            // Reached for unmatched input, including non-admins trying give or add and players
            // without the mobcoins.player permission.
            MobCoinsPlugin.getInstance().getConfig().getStringList("Options.Help").stream().map(Util::color).forEach(sender::sendMessage);
        }
        return false;
    }
}
