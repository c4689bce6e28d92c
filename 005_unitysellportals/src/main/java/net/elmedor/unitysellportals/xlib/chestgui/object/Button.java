/*
 * Pairs an inventory slot index with the item shown there. Both fields are final, and the item may
 * be null.
 */
package net.elmedor.unitysellportals.xlib.chestgui.object;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

public class Button {

    private final int slot;
    private final ItemStackWrapper displayItem;

    public Button(int slot, ItemStackWrapper displayItem) {
        this.slot = slot;
        this.displayItem = displayItem;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStackWrapper getDisplayItem() {
        return displayItem;
    }
}
