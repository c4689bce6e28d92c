package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's HandlerList: events declare one; the stand-in plugin manager keeps the registrations.
 */
public class HandlerList {

    public static void unregisterAll(Listener listener) {
        // Does nothing before a server is set, unlike Bukkit's, which needs no server.
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().unregister(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().unregister(plugin);
    }

}
