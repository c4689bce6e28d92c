package com.comphenix.protocol;

/**
 * Stand-in for ProtocolLib's ProtocolLibrary: the static way to the protocol manager.
 */
public class ProtocolLibrary {
    private static final ProtocolManager manager = new ProtocolManager();

    public static ProtocolManager getProtocolManager() { return manager; }
}
