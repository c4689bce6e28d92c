package me.brinetix.core.managers;

import org.bukkit.command.CommandSender;

public interface ICommand {

    /**
     * The args exclude the command label.
     */
    void onCommand(CommandSender sender, String[] args);

    /**
     * Checked with hasPermission before onCommand is called.
     */
    String permission();

    /**
     * @return Returns the command name
     */
    String name();

}
