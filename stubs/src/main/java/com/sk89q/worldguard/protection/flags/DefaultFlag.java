package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's DefaultFlag: the flags the parts test.
 */
public class DefaultFlag {
    public static final StateFlag PVP = new StateFlag("pvp", true);
    public static final StateFlag INVINCIBILITY = new StateFlag("invincible", false);
}
