package org.bukkit.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's command map: commands by name and alias (and fallback-prefix:name), and dispatching a line.
 */
public class SimpleCommandMap {
    private final Map<String, Command> known = new LinkedHashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase().trim();
        known.put(prefix + ":" + command.getName().toLowerCase(), command);
        boolean registered = known.putIfAbsent(command.getName().toLowerCase(), command) == null;
        for (String alias : command.getAliases()) {
            known.putIfAbsent(alias.toLowerCase(), command);
            known.put(prefix + ":" + alias.toLowerCase(), command);
        }
        return registered;
    }

    public Command getCommand(String name) { return known.get(name.toLowerCase()); }

    public Map<String, Command> getKnownCommands() { return known; }

    /** Runs the line (without its slash); false when no command has its name. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] split = commandLine.trim().split(" ", -1);
        if (split.length == 0 || split[0].isEmpty()) return false;
        Command target = getCommand(split[0]);
        if (target == null) return false;
        // Exceptions from the command pass through here, where Bukkit wraps them in a
        // CommandException.
        target.execute(sender, split[0], Arrays.copyOfRange(split, 1, split.length));
        return true;
    }
}
