/*
 * A Button that also carries an action string; the two-argument constructor gives it a null
 * display item.
 */
package net.elmedor.unitysellportals.xlib.chestgui.object;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

public class ActionButton extends Button {

    private final String action;

    public ActionButton(int slot, ItemStackWrapper displayItem, String action) {
        super(slot, displayItem);
        this.action = action;
    }

    public ActionButton(int slot, String action) {
        super(slot, null);

        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
