package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's StateFlag: an allow/deny flag with its default.
 */
public class StateFlag {
    private final String name;
    private final boolean def;

    public StateFlag(String name, boolean def) {
        this.name = name;
        this.def = def;
    }

    public boolean getDefault() { return def; }
}
