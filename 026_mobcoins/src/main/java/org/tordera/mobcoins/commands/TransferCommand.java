/*
 * Handles a command by opening a new TransferMenu for the player who ran it. For the console or
 * any other non-player sender it returns false, and Bukkit then shows the command's usage.
 */
package org.tordera.mobcoins.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.tordera.mobcoins.model.TransferMenu;

/**
 * Opens the shop menu for the player who runs it.
 */
public class TransferCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        new TransferMenu((Player) sender).open();
        return true;
    }
}
