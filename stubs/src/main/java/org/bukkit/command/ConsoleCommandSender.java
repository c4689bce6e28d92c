package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's console sender: has every permission, prints what it is sent and keeps it.
 */
public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(org.bukkit.ChatColor.stripColor(message));
    }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String name) { return true; }

    /** What the console was sent, oldest first. */
    public List<String> getMessages() { return messages; }
}
