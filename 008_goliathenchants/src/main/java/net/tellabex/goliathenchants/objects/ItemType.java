/*
 * Names the six custom item kinds and maps an ItemStack or a text name to one of them.
 */
package net.tellabex.goliathenchants.objects;

import java.util.Arrays;

import net.tellabex.goliathenchants.item.ItemBlackScroll;
import net.tellabex.goliathenchants.item.ItemDestroyDust;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.ItemMysteryDust;
import net.tellabex.goliathenchants.item.ItemSuccessDust;
import net.tellabex.goliathenchants.item.ItemWhiteScroll;

import org.bukkit.inventory.ItemStack;

public enum ItemType {

    BLACK_SCROLL,
    DESTROY_DUST,
    ENCHANT_BOOK,
    MYSTERY_DUST,
    SUCCESS_DUST,
    WHITE_SCROLL;

    /**
     * Tests the stack against each item's template in declaration order and returns the first
     * match. Returns null for anything that is not one of these items.
     */
    public static ItemType getCustomItemType(ItemStack itemStack) {
        if (ItemBlackScroll.get().isSimilar(itemStack)) return BLACK_SCROLL;
        if (ItemDestroyDust.get().isSimilar(itemStack)) return DESTROY_DUST;
        if (ItemEnchantBook.get().isSimilar(itemStack)) return ENCHANT_BOOK;
        if (ItemMysteryDust.get().isSimilar(itemStack)) return MYSTERY_DUST;
        if (ItemSuccessDust.get().isSimilar(itemStack)) return SUCCESS_DUST;
        if (ItemWhiteScroll.get().isSimilar(itemStack)) return WHITE_SCROLL;
        return null;
    }

    public static ItemType getItemType(String input) {
        // Case-insensitive match on the constant name, so "white_scroll" gives WHITE_SCROLL.
        // Unknown input gives null.
        return Arrays.stream(values()).filter(itemType -> itemType.name().equalsIgnoreCase(input)).findFirst().orElse(null);
    }

}
