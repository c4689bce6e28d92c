package org.bukkit.permissions;

/**
 * Stand-in for Bukkit's Permissible: permission checks.
 */
public interface Permissible {
    /**
     * Bukkit's Permissible also extends ServerOperator and declares the attachment and
     * isPermissionSet methods; only this check is here.
     */
    boolean hasPermission(String name);
}
