/*
 * Maps Bukkit click types onto a smaller set by name.
 */
package org.tordera.mobcoins.menus;

import org.bukkit.event.inventory.ClickType;

/**
 * The kind of click a menu item is given. Clicks of other kinds come as OTHER.
 */
public enum InventoryClickType {
    LEFT,
    SHIFT_LEFT,
    RIGHT,
    SHIFT_RIGHT,
    MIDDLE,
    NUMBER_KEY,
    DOUBLE_CLICK,
    DROP,
    OTHER;

    /**
     * Names must match exactly: SHIFT_LEFT gives SHIFT_LEFT, while a type with no match here, such
     * as CONTROL_DROP, gives OTHER. A null click throws.
     */
    public static InventoryClickType fromClickType(ClickType click) {
        for (InventoryClickType type : values()) {
            if (type.name().equals(click.name())) return type;
        }
        return OTHER;
    }
}
