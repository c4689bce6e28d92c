package org.bukkit.craftbukkit.v1_13_R2;

import java.io.File;

import org.bukkit.Server;

/**
 * Stand-in for the server's own Server class: the stand-in server that Server.start makes is one, so that code telling
 * the server's version from its package (v1_13_R2) finds it.
 */
public class CraftServer extends Server {
    public CraftServer(File folder) { super(folder); }
}
