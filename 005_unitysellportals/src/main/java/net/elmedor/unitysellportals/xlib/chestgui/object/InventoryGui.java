/*
 * Describes a menu by a title, a list of pattern rows and a map from pattern characters to items.
 * create() gets an inventory shaped by the pattern from InventoryGuiType, then updateDefaultSlots
 * fills it. The same replacements are passed to both the title and the items.
 */
package net.elmedor.unitysellportals.xlib.chestgui.object;

import java.util.List;
import java.util.Map;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryGui {

    private String title;
    private Map<Character, ItemStackWrapper> items;
    public List<String> pattern;

    public InventoryGui(Map<Character, ItemStackWrapper> items, List<String> pattern) {
        this(null, items, pattern);
    }

    public InventoryGui(String title, Map<Character, ItemStackWrapper> items, List<String> pattern) {
        this.title = title;
        this.items = items;
        this.pattern = pattern;
    }

    public String getTitle() {
        return title;
    }

    public void updateDefaultSlots(Inventory inventory, String... replacements) {
        // The pattern needs at least one row, since get(0) throws on an empty list. Every row uses
        // the first row's length as its stride, so slot = column + row * width; with 9-wide rows,
        // row 2 column 4 is slot 22. Slots at or past the inventory size are skipped.
        String firstRowPattern = pattern.get(0);
        int patternLength = firstRowPattern.length();

        for (int row = 0; row < pattern.size(); row++) {
            String line = pattern.get(row);
            char[] chars = line.toCharArray();

            for (int column = 0; column < chars.length; column++) {
                char key = chars[column];
                int slot = column + (row * patternLength);

                if (slot < inventory.getSize()) {
                    // A character with no entry, or mapped to null, leaves its slot untouched.
                    if (items.containsKey(key)) {
                        ItemStackWrapper itemStackWrapper = items.get(key);

                        if (itemStackWrapper != null) {
                            inventory.setItem(slot, itemStackWrapper.toItemStack(replacements));
                        }
                    }
                }
            }
        }
    }

    public Inventory create(Player player, String... replacements) {
        Inventory inventory = InventoryGuiType.create(
                player,
                title,
                pattern,
                replacements
        );

        updateDefaultSlots(inventory, replacements);
        return inventory;
    }
}
