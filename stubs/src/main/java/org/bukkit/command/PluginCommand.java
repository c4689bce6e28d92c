package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's PluginCommand: a command declared in a plugin.yml, run by the executor the plug-in sets.
 */
public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.usageMessage = "";
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // A disabled plug-in returns true silently here, where Bukkit throws a CommandException,
        // and exceptions from onCommand pass through unwrapped.
        if (!owner.isEnabled() || !testPermission(sender)) return true;
        CommandExecutor target = executor != null ? executor : owner;
        boolean success = target.onCommand(sender, this, commandLabel, args);
        if (!success && usageMessage != null && !usageMessage.isEmpty()) {
            for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        }
        return success;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter target = completer != null ? completer : (executor instanceof TabCompleter ? (TabCompleter) executor : null);
        List<String> result = target == null ? null : target.onTabComplete(sender, this, alias, args);
        return result == null ? super.tabComplete(sender, alias, args) : result;
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
