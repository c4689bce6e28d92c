/*
 * Chooses a Bukkit inventory type from a pattern's shape. A 5x1 pattern makes a hopper and a 3x3
 * pattern a dispenser; any other shape makes a chest with nine slots per pattern row.
 */
package net.elmedor.unitysellportals.xlib.chestgui.object;

import java.util.List;

import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * Each constant gives a pattern length, a row count and an inventory type. DEFAULT's row count of
 * -1 never equals a list size, so create never matches it, and chests come from the fallback.
 */
public enum InventoryGuiType {

    //
    // pattern length (columns) and number of rows
    //
    DEFAULT(9, -1, InventoryType.CHEST),
    HOPPER(5, 1, InventoryType.HOPPER),
    DROPPER(3, 3, InventoryType.DISPENSER);

    private final InventoryType inventoryType;
    private final int patternLength;
    private final int rows;

    InventoryGuiType(int patternLength, int rows, InventoryType inventoryType) {
        this.patternLength = patternLength;
        this.rows = rows;
        this.inventoryType = inventoryType;
    }

    public int getPatternLength() {
        return patternLength;
    }

    public int getRows() {
        return rows;
    }

    public InventoryType getInventoryType() {
        return inventoryType;
    }

    public static Inventory create(Player holder, String name, List<String> pattern, String... replacements) {
        // The pattern must have at least one row, since get(0) throws on an empty list.
        String firstRowPattern = pattern.get(0);
        int patternLength = firstRowPattern.length();
        int patternRows = pattern.size();

        for (InventoryGuiType inventoryGuiType : values()) {
            if (inventoryGuiType.getPatternLength() == patternLength && inventoryGuiType.getRows() == patternRows) {
                return Bukkit.createInventory(holder, inventoryGuiType.getInventoryType(), Txt.colorizeAndReplace(name, replacements));
            }
        }

        // The chest size depends only on the row count: four rows give 36 slots whatever the row
        // width, and the result is always a multiple of nine.
        return Bukkit.createInventory(holder, pattern.size() * 9, Txt.colorizeAndReplace(name, replacements));
    }
}
