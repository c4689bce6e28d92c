package org.bukkit.permissions;

/**
 * Stand-in for Bukkit's Permissible: permission checks and op.
 */
public interface Permissible {
    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);
}
