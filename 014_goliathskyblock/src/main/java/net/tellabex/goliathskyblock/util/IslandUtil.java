/*
 * Loads the border handler class that matches the running server. The version is the last segment
 * of the server class's package: org.bukkit.craftbukkit.v1_13_R2 gives v1_13_R2, and so
 * net.tellabex.goliathskyblock.nms.v1_13_R2.NMSHandler. When no such class exists, the fallback
 * package's NMSHandler is loaded. A missing fallback throws ClassNotFoundException to the caller.
 * The chosen class is created through its no-argument constructor.
 */
package net.tellabex.goliathskyblock.util;

import net.tellabex.goliathskyblock.nms.NMSAbstraction;

import org.bukkit.Bukkit;

/**
 * Picks the border handler for the server's version: nms.&lt;version&gt;.NMSHandler when there is one, else the
 * fallback handler.
 */
public class IslandUtil
{
    private static final IslandUtil i = new IslandUtil();
    public static IslandUtil get() { return i; }

    public NMSAbstraction checkVersion() throws ReflectiveOperationException
    {
        String serverPackage = Bukkit.getServer().getClass().getPackage().getName();
        String version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
        String base = NMSAbstraction.class.getPackage().getName();
        Class<?> handler;
        try
        {
            handler = Class.forName(base + "." + version + ".NMSHandler");
        }
        catch (ClassNotFoundException e)
        {
            handler = Class.forName(base + ".fallback.NMSHandler");
        }
        return (NMSAbstraction) handler.getDeclaredConstructor().newInstance();
    }
}
